/*
 * Handles special launcher cases for network entry points, a wake-up activity and synthetic app
 * entries. Two checks pick the path: whether the student launcher is active and whether the device
 * supports custom settings. In student mode without custom settings, a package is launched through
 * ApplicationManager; otherwise system Wi-Fi settings open. Intent launch failures are caught and
 * logged.
 */
package com.xh.common.lib.app

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.util.SettingsHelper
import com.zalnerex.launcher.common.util.app.ApplicationManager

/**
 * 特殊处理
 */

object SpecialApp {

    const val WIFI_APK = "wifimanager.apk"
    const val WIFI = "com.zhitongyun.wifimanager"
    const val IME = "com.xh.ime"

    /**
     * Returns startApp's result in the student branch; the settings branch always reports true.
     */
    @JvmStatic
    fun startWifiManager(context: Activity) =
            if (SessionData.isStudentLauncher() && !DeviceSupportCompat.getDeviceSupport().isSettingCustom()) {
                // 学生模式下 启动网络连接应用
                ApplicationManager.startApp(context, "网络连接", WIFI, null)
            } else {
                SettingsHelper.openWifiSettings(context)
                true
            }

    /**
     * True exactly when startWifiManager would open system settings rather than the Wi-Fi app.
     */
    @JvmStatic
    fun canStartSetting() = !(SessionData.isStudentLauncher() && !DeviceSupportCompat.getDeviceSupport().isSettingCustom())

    @JvmStatic
    fun authenticationNetwork(context: Activity): Boolean {
        // An implicit intent with no matching activity throws, so this returns false instead of
        // crashing.
        return try {
            XHLog.i("Debug[Lc] ", "开始认证网络")
            context.startActivity(Intent("android.intent.xh.wifimanager.auth"))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            XHLog.e("Debug[Lc] ", "打开认证网络界面失败!")
            false
        }
    }

    @JvmStatic
    fun startNetCheck(context: Activity) = ApplicationManager.startApp(context, "网络检测", "com.xh.assist", null)

    @JvmStatic
    fun wakeUpResponse(context: Context) {
        // Skipped in student launcher mode; a failed start is logged and otherwise ignored.
        if (!SessionData.isStudentLauncher()) {
            XHLog.i("Debug[Lc] ", "唤醒响应 : com.xh.arespunc.wakeup")
            try {
                context.startActivity(Intent("com.xh.arespunc.wakeup").apply {
                    // 在非当前应用的Activity中启动另一个Activity需要加一个flag标识
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                })
            } catch (e: Exception) {
                XHLog.e("Debug[Lc] ", "唤醒响应操作失败")
            }
        }
    }

    /**
     * Negative sentinel ids mark entries not backed by an installed package.
     */
    object Type {
        const val UN_KNOW = -20000L
        const val CONTROL = -100998L
        const val LOGOUT = -100999L
    }

    @JvmStatic
    fun getSpecialApp(): List<AppInfo> {

        val list = mutableListOf<AppInfo>()

        // 学生应用管控, 学生状态下不显示
        if (!SessionData.isStudentLauncher() && !SessionData.isStudent()) {
            val controlApp = AppInfo().apply {
                this.id = Type.CONTROL
                this.canDoMore = false
                this.appName = "学生应用管控"
            }
            list.add(controlApp)
        }

        // 注销
        val logoutApp = AppInfo().apply {
            this.id = Type.LOGOUT
            this.canDoMore = false
            this.appName = "注销"
        }
        list.add(logoutApp)
        return list
    }
}
