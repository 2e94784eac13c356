/*
 * Turns broadcasts into banner actions. A parcelable XhNotification under "show_notification" is
 * shown; otherwise an int under "remove_notification" cancels the banner with that id.
 */
package com.zalnerex.launcher.common.util.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.provider.utils.notification.XhNotification

class BannerNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.extras?.let {
            val data: XhNotification? = it.getParcelable("show_notification")
            data?.let {
                LogUtils.d("收到展示通知广播" + data)
                BannerNotification.getInstance().notify(data)
                // Returning here makes show win, so a remove id in the same extras is ignored.
                return
            }
            // -1 is the default for a missing key, so a notification with id -1 cannot be
            // cancelled this way.
            val id = it.getInt("remove_notification", -1)
            if (id != -1) {
                LogUtils.d("收到移除通知广播" + id)
                BannerNotification.getInstance().cancel(id)
            }
        }
    }
}
