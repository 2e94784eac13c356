/*
 * Handles the notification click and delete broadcasts. When the intent carries a serialized
 * AppNotification and an id, it cancels that notification and stores it as read. A click also
 * launches the notification's package with a bundle from ApplicationManager, while a delete only
 * logs. Any throwable, including a failed cast, is printed and swallowed.
 */
package com.xh.common.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.util.NotificationUtil
import com.zalnerex.launcher.common.util.app.ApplicationManager

/**
 * 点击、删除 通知接收
 */
class NotificationStateChangeReceiver : BroadcastReceiver() {

    companion object {
        const val cancel = "edm.intent.action.notification_cancel" //删除
        const val click = "edm.intent.action.notification_click" //点击
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.action
            // The id is -1 when the extra is missing. Nothing is then cancelled or marked read,
            // but a click still launches the app.
            val id = intent.getIntExtra(NotificationUtil.id_2, -1)
            val appNotification = intent.getSerializableExtra(NotificationUtil.notification)
            if (appNotification != null) {
                // A payload of another type throws ClassCastException, which the catch below
                // handles.
                val notification = appNotification as AppNotification
                if (id != -1) {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(id)
                    //存储为已读消息
                    NotificationUtil.setNotificationHasRead(notification)
                }
                if (action == click) {//点击
                    // The second argument is the name used when none is found for the package.
                    val appName: String = ApplicationManager.getAppNameHasDefault(notification.packageName, "未安装应用")
                    ApplicationManager.startApp(context, appName, notification.packageName,
                            ApplicationManager.getZalneRexBundle(null))
                    XHLog.i("Debug[Lc] ", "notification click")
                }
            }

            // Checked outside the payload block, so a delete is logged even without a notification
            // extra.
            if (action == cancel) {//删除
                XHLog.i("Debug[Lc] ", "notification cancel")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }
}
