/*
 * On each delivered broadcast, reads the current network type, saves it in SessionData and posts a
 * WifiEvent. Push and control are restarted only while the session is both online and logged in.
 */
package com.zalnerex.launcher.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.event.WifiEvent
import com.zalnerex.launcher.common.util.LauncherUtil
import com.zalnerex.launcher.common.util.PushUtil
import com.zalnerex.launcher.control.ControlManager
import org.greenrobot.eventbus.EventBus

class WifiReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context makes the receiver do nothing.
        context?.let {
            val wifiType = LauncherUtil.getNetType(it)
            SessionData.setWifiType(wifiType)  // 保存当前wifi连接状态
            EventBus.getDefault().post(WifiEvent(wifiType))  // 通知界面更新wifi连接状态（wifi连接状态变化也会调用）
            // 只在在线登陆时做该判断，wifi连接状态变化也会调用
            if (SessionData.isOnline() && SessionData.isLogin()) {
                PushUtil.initialize(true)
                ControlManager.start(it)
            }
        }
    }
}
