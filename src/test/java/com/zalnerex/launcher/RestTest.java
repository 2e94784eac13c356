/*
 * Tests the notification click path. A launchable activity is registered for another package with
 * the shadow package manager, and an unread AppNotification for that package is saved through
 * NotificationModel. The click broadcast then carries the stored record's id and the record
 * itself. After the main looper runs the receiver, the notification must be gone from the unread
 * list and an activity of that package must have been started.
 */
package com.zalnerex.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.model.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remaining reached parts of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class RestTest {

    @Test
    public void clickedNotificationIsReadAndOpensItsApp() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = "com.example.homework";
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        // Without this entry the package's launcher intent would resolve to nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        NotificationModel model = ModelFactory.getNotificationModel();
        // Saved with notify id 8, the key read back on the next line.
        model.save(new AppNotification(null, "", 8L, "作业", "今天的作业", pkg, 1, System.currentTimeMillis(), "", 0, 0, 0));
        AppNotification stored = model.getNotification(8L);

        // What the notification's content intent broadcasts (NotificationUtil).
        app.sendBroadcast(new Intent("edm.intent.action.notification_click")
                .putExtra("id", stored.getId().intValue()).putExtra("notification", stored));
        // Broadcast receivers run on the main looper, so it is idled before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(model.getNoRead().stream().noneMatch(n -> n.getNotifyId() == 8L));
        assertEquals(pkg, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
