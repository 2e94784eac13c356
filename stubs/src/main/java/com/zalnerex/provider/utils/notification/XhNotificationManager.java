// Stand-in for the maker's provider library class XhNotificationManager: shows a banner notification by
// the broadcast the launcher's banner receiver listens for; only the members this project calls.
package com.zalnerex.provider.utils.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationManagerCompat;

import com.zalnerex.provider.core.CPVDManager;

public class XhNotificationManager {
    public static final String ACTION_SHOW_BANNER = "com.zalnerex.launcher.send_banner_notification";
    public static final String EXTRA_SHOW = "show_notification";

    /** Whether system notifications may be posted (otherwise a banner is used). */
    public static boolean checkPermission() {
        Context context = CPVDManager.getContext();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void notify(XhNotification notification) {
        Context context = CPVDManager.getContext();
        if (context == null) return;
        notification.setAppName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        if (notification.getSmallIconBitmap() == null && notification.getSmallIcon() != 0) {
            notification.setSmallIconBitmap(BitmapFactory.decodeResource(context.getResources(), notification.getSmallIcon()));
        }
        context.sendBroadcast(new Intent(ACTION_SHOW_BANNER).setPackage(context.getPackageName())
                .putExtra(EXTRA_SHOW, notification));
    }
}
