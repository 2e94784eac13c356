/*
 * Groups actions on a few fixed helper apps: opening Wi-Fi management, network authentication,
 * network checks and waking the response app. The Wi-Fi path depends on whether this is the
 * student launcher and whether the device supports custom settings. canStartSetting uses the same
 * test. It also builds synthetic launcher entries, identified by the negative ids in Type, for
 * student app control and logout.
 */
package com.zalnerex.launcher.common.util.app

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.util.SettingsHelper
import com.zaze.utils.AppUtil

import java.util.ArrayList

import kotlin.jvm.JvmStatic

object SpecialApp {
    const val IME = "com.xh.ime"
    const val WIFI = "com.zhitongyun.wifimanager"
    const val WIFI_APK = "wifimanager.apk"

    object Type {
        const val UN_KNOW = -20000L
        /**
         * 学校应用管控
         */
        const val CONTROL = -100998L
        /**
         * 注销应用
         */
        const val LOGOUT = -100999L
    }

    @JvmStatic
    fun startWifiManager(context: Activity): Boolean {
        var rs = false
        // The student launcher on a device without custom settings opens the Wi-Fi manager app and
        // returns startApp's result. Every other case opens system Wi-Fi settings and reports true
        // without checking that they opened.
        if (SessionData.isStudentLauncher() && !DeviceSupportCompat.getDeviceSupport().isSettingCustom()) {
            rs = ApplicationManager.startApp(context, "网络连接", WIFI, null)
        } else {
            SettingsHelper.openWifiSettings(context)
            rs = true
        }
        return rs
    }

    @JvmStatic
    fun canStartSetting(): Boolean {
        // True exactly when startWifiManager would take the system settings path.
        return !SessionData.isStudentLauncher() || DeviceSupportCompat.getDeviceSupport().isSettingCustom()
    }

    /**
     * 网络认证
     */
    @JvmStatic
    fun authenticationNetwork(context: Activity): Boolean {
        var boolean = true
        try {
            XHLog.i("Debug[Lc] ", "开始认证网络")
            // Any exception, such as no activity handling this action, is logged and makes the
            // result false.
            context.startActivity(Intent("android.intent.xh.wifimanager.auth"))
        } catch (e: Exception) {
            e.printStackTrace()
            XHLog.e("Debug[Lc] ", "打开认证网络界面失败!")
            boolean = false
        }
        return boolean
    }

    /**
     * 网络检测
     */
    @JvmStatic
    fun startNetCheck(context: Activity): Boolean {
        return ApplicationManager.startApp(context, "网络检测", "com.xh.assist", null)
    }

    /**
     * 唤醒应用
     */
    @JvmStatic
    fun wakeUpResponse(context: Context) {
        // The wake-up intent is sent only when this is not the student launcher and the response
        // app is installed but not running.
        if (SessionData.isStudentLauncher()) {
            return
        }
        if (!ApplicationManager.isAppInstalled("com.xh.arespunc")) {
            LogUtils.i("Debug[Lc] ", "响应未安装, 不必唤醒")
            return
        }
        if (AppUtil.isAppRunning(context, "com.xh.arespunc")) {
            XHLog.i("Debug[Lc] ", "响应已启动!")
            return
        }
        XHLog.i("Debug[Lc] ", "唤醒响应 : com.xh.arespunc.wakeup")
        try {
            val intent = Intent("com.xh.arespunc.wakeup")
            // NEW_TASK lets a non-Activity context start the activity; any failure is logged and
            // swallowed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            context.startActivity(intent)
        } catch (e: Exception) {
            XHLog.e("Debug[Lc] ", "唤醒响应操作失败")
        }

    }

    @JvmStatic
    fun getSpecialApp(): List<AppInfo> {
        val list = ArrayList<AppInfo>()
        // The control entry is added only when neither the launcher nor the user is a student.
        // Logout is always appended last, so the list holds one or two entries.
        if (!SessionData.isStudentLauncher() && !SessionData.isStudent()) {
            // 学校应用管控
            val appInfo = AppInfo()
            appInfo.id = Type.CONTROL
            appInfo.canDoMore = false
            appInfo.appName = "学生应用管控"
            list.add(appInfo)
        }
        // 注销应用
        val appInfo = AppInfo()
        appInfo.id = Type.LOGOUT
        appInfo.canDoMore = false
        appInfo.appName = "注销"
        list.add(appInfo)
        return list
    }

}
