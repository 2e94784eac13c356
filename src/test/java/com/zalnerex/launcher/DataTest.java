package com.zalnerex.launcher;

import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.model.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void notificationIsStoredReadBackAndMarkedRead() {
        NotificationModel model = ModelFactory.getNotificationModel();
        AppNotification notification = new AppNotification(null, "", 7L, "作业", "今天的作业", "com.example.homework", 1, System.currentTimeMillis(), "", 0, 0, 0);
        model.save(notification);
        AppNotification stored = model.getNotification(7L);
        assertEquals("今天的作业", stored.getContent());
        assertTrue(model.getNoRead().stream().anyMatch(n -> n.getNotifyId() == 7L));

        model.setHasRead(stored);
        assertTrue(model.getNoRead().stream().noneMatch(n -> n.getNotifyId() == 7L));
    }
}
