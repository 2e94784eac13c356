/*
 * Open base class that the vendor classes extend and override selectively. Exactly four operations
 * reach the platform through the given context, via PackageManager and ActivityManager. Every
 * other operation throws UnSupportException, so a caller can tell an unsupported operation apart
 * from one that ran and returned false.
 */
package com.zalnerex.system.common.compat

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.zalnerex.system.common.IApplicationPolicy
import com.zalnerex.system.common.UnSupportException

/**
 * 无厂商 SDK 时只做 Android 本身允许的事(启用/禁用需系统权限)，其余抛出 UnSupportException。
 */
open class ApplicationPolicyDefault(private val context: Context) : IApplicationPolicy {
    /**
     * Passes flags 0 rather than DONT_KILL_APP, so the platform may kill the target app when its
     * state changes. Nothing is caught here, so a SecurityException from a missing permission
     * reaches the caller.
     */
    override fun setEnableApplication(packageName: String) {
        context.packageManager.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0)
    }

    override fun setDisableApplication(packageName: String) {
        context.packageManager.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
    }

    override fun setApplicationComponentState(cmpName: ComponentName, state: Boolean): Boolean {
        // Only ENABLED or DISABLED can be set; COMPONENT_ENABLED_STATE_DEFAULT cannot be restored
        // through this method.
        val newState = if (state) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(cmpName, newState, PackageManager.DONT_KILL_APP)
        // true only means the call returned; errors surface as exceptions.
        return true
    }

    /**
     * killBackgroundProcesses ends only processes the system regards as background and requires
     * KILL_BACKGROUND_PROCESSES. The true result does not say whether anything was stopped.
     */
    override fun stopApp(packageName: String): Boolean {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).killBackgroundProcesses(packageName)
        return true
    }

    override fun wipeApplicationData(packageName: String): Boolean = throw UnSupportException()

    override fun installApplication(apkFilePath: String): Boolean = throw UnSupportException()

    override fun uninstallApplication(packageName: String): Boolean = throw UnSupportException()

    override fun setApplicationUninstallationEnabled(packageName: String): Unit = throw UnSupportException()

    override fun setApplicationUninstallationDisabled(packageName: String): Unit = throw UnSupportException()

    override fun addPackagesToNotificationWhiteList(packageList: List<String>): Boolean = throw UnSupportException()

    override fun removePackagesFromNotificationWhiteList(packageList: List<String>): Boolean = throw UnSupportException()

    override fun clearPackagesFromNotificationList(): Boolean = throw UnSupportException()

    override fun setDefaultLauncher(packageName: String, className: String): Boolean = throw UnSupportException()

    override fun removeDefaultLauncher(packageName: String, className: String): Boolean = throw UnSupportException()

    override fun addAppAlwaysRunningList(packageList: List<String>): Boolean = throw UnSupportException()

    override fun removeAppAlwaysRunningList(packageList: List<String>): Boolean = throw UnSupportException()

    /**
     * The list getters throw as well, rather than returning an empty list.
     */
    override fun getAppAlwaysRunningList(): List<String> = throw UnSupportException()

    override fun addAppAutoRunningList(packageList: List<String>): Boolean = throw UnSupportException()

    override fun removeAppAutoRunningList(packageList: List<String>): Boolean = throw UnSupportException()

    override fun getAppAutoRunningList(): List<String> = throw UnSupportException()
}
