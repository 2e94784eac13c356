/*
 * Contract for managing apps by package name: enabling, data wipe, install and uninstall,
 * uninstall protection, component state, stopping, the notification white list, the default
 * launcher and two package lists. ApplicationPolicyDefault backs a few operations with plain
 * Android calls and throws UnSupportException for the rest. ApplicationPolicySamsung forwards most
 * of them through SamsungPolicy.
 */
package com.zalnerex.system.common

import android.content.ComponentName

/**
 * 应用管理策略
 */
interface IApplicationPolicy {
    fun setEnableApplication(packageName: String)

    fun setDisableApplication(packageName: String)

    fun wipeApplicationData(packageName: String): Boolean

    fun installApplication(apkFilePath: String): Boolean

    fun uninstallApplication(packageName: String): Boolean

    fun setApplicationUninstallationEnabled(packageName: String)

    fun setApplicationUninstallationDisabled(packageName: String)

    /**
     * In both implementations shown, true enables the component and false disables it.
     */
    fun setApplicationComponentState(cmpName: ComponentName, state: Boolean): Boolean

    fun stopApp(packageName: String): Boolean

    fun addPackagesToNotificationWhiteList(packageList: List<String>): Boolean

    fun removePackagesFromNotificationWhiteList(packageList: List<String>): Boolean

    fun clearPackagesFromNotificationList(): Boolean

    fun setDefaultLauncher(packageName: String, className: String): Boolean

    fun removeDefaultLauncher(packageName: String, className: String): Boolean

    fun addAppAlwaysRunningList(packageList: List<String>): Boolean

    fun removeAppAlwaysRunningList(packageList: List<String>): Boolean

    fun getAppAlwaysRunningList(): List<String>

    fun addAppAutoRunningList(packageList: List<String>): Boolean

    fun removeAppAutoRunningList(packageList: List<String>): Boolean

    fun getAppAutoRunningList(): List<String>
}
