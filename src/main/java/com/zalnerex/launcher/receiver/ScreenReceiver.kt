/*
 * Reacts to screen-off and unlock broadcasts by hopping to the UI thread first. Screen-off
 * notifies EyeShieldManager and, in student sessions, refreshes the global app lock when one
 * exists and posts a ScreenOffEvent on the default EventBus. Unlock only notifies
 * EyeShieldManager.
 */
package com.zalnerex.launcher.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.event.ScreenOffEvent
import com.zalnerex.launcher.common.util.AppLockUtil
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.control.EyeShieldManager

import org.greenrobot.eventbus.EventBus

class ScreenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        ThreadPlugins.runInUIThread {
            // A null intent or any other action matches no branch, so nothing happens.
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    screenOff()
                }
                Intent.ACTION_USER_PRESENT -> {
                    userPresent()
                }
            }
        }
    }

    fun register(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        // Screen-off broadcasts reach only receivers registered at runtime like this.
        context.registerReceiver(this, intentFilter)
    }

    fun unregisterReceiver(context: Context) {
        // Android throws IllegalArgumentException if this instance is not currently registered.
        context.unregisterReceiver(this)
    }

    private fun screenOff() {
        EyeShieldManager.screenOff()
        //学生：灭屏则重置标记
        if (SessionData.isStudent()) {
            if (AppLockUtil.isHadAppLock()) {
                AppLockUtil.refreshGlobalLockStatus(true)
            }
            // Non-student sessions never post this event.
            EventBus.getDefault().post(ScreenOffEvent())
        }
    }

    private fun userPresent() {
        EyeShieldManager.userPresent()
    }
}
