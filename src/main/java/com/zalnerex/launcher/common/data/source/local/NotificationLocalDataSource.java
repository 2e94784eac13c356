/*
 * Keeps app notifications in greenDAO. save stamps the current time before upserting and returns
 * the row id, and setHasRead marks a notification read with its count reset. getNoRead lists
 * unread ones newest first, and getNotification finds one by notify id.
 */
package com.zalnerex.launcher.common.data.source.local;

import com.zalnerex.greendao.AppNotificationDao;
import com.zalnerex.launcher.common.data.BaseLocalDataSource;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.data.source.NotificationDataSource;

import java.util.List;

/**
 * Description: 通知
 */
public class NotificationLocalDataSource extends BaseLocalDataSource implements NotificationDataSource.Local {

    private AppNotificationDao notificationDao() {
        return getDaoSession().getAppNotificationDao();
    }

    @Override
    public long save(AppNotification appNotification) {
        // The time is overwritten on every save, so saving an existing notification again moves it
        // to the top of getNoRead.
        appNotification.setTime(System.currentTimeMillis());
        return notificationDao().insertOrReplace(appNotification);
    }

    @Override
    public void setHasRead(AppNotification appNotification) {
        // The read flag becomes 1 and the count 0; the time is left unchanged.
        appNotification.setHasRead(1);
        appNotification.setCount(0L);
        notificationDao().insertOrReplace(appNotification);
    }

    @Override
    public List<AppNotification> getNoRead() {
        // Only rows with HasRead 0, ordered by the time set in save.
        return notificationDao().queryBuilder().where(AppNotificationDao.Properties.HasRead.eq(0))
                .orderDesc(AppNotificationDao.Properties.Time)
                .list();
    }

    @Override
    public AppNotification getNotification(long notifyId) {
        List<AppNotification> list = notificationDao().queryBuilder()
                .where(AppNotificationDao.Properties.NotifyId.eq(notifyId))
                .limit(1)
                .list();
        // Returns null when no notification has this notify id.
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }


}
