/*
 * Huawei application policy in which each method constructs a new Huawei admin manager and passes
 * the admin componentName along with the target packages. Single package names are wrapped in
 * one-element lists, and list arguments are copied into ArrayList before they are handed over. The
 * install, uninstall and launcher methods return true without reading any outcome, while the
 * whitelist methods return the Huawei call's result. The notification whitelist methods work on
 * the HwSystemManager super whitelist.
 */
package com.zalnerex.system.huawei

import android.content.ComponentName
import android.content.Context

import com.huawei.android.app.admin.DeviceApplicationManager
import com.huawei.android.app.admin.DeviceControlManager
import com.huawei.android.app.admin.DeviceHwSystemManager
import com.huawei.android.app.admin.DevicePackageManager
import com.zalnerex.system.common.compat.ApplicationPolicyDefault

class ApplicationPolicyHW(context: Context, private val componentName: ComponentName) :
    ApplicationPolicyDefault(context) {
    override fun setEnableApplication(packageName: String) {
        // Enabling an app means removing it from the disallowed-running list; disabling adds it
        // back to that same list.
        DeviceApplicationManager().removeDisallowedRunningApp(
            componentName,
            listOf(packageName)
        )
    }

    override fun setDisableApplication(packageName: String) {
        DeviceApplicationManager().addDisallowedRunningApp(componentName, listOf(packageName))
    }

    /**
     * Returns true no matter how installPackage turns out, because no result is read back.
     */
    override fun installApplication(apkFilePath: String): Boolean {
        val manager = DevicePackageManager()
        manager.installPackage(componentName, apkFilePath)
        return true
    }

    override fun uninstallApplication(packageName: String): Boolean {
        val manager = DevicePackageManager()
        // Returns true without reading any result from uninstallPackage.
        manager.uninstallPackage(componentName, packageName, false)
        return true
    }

    override fun setApplicationUninstallationEnabled(packageName: String) {
        DevicePackageManager().removeDisallowedUninstallPackages(
            componentName,
            listOf(packageName)
        )
    }

    override fun setApplicationUninstallationDisabled(packageName: String) {
        DevicePackageManager().addDisallowedUninstallPackages(
            componentName,
            listOf(packageName)
        )
    }

    override fun addPackagesToNotificationWhiteList(packageList: List<String>): Boolean {
        return DeviceHwSystemManager().setSuperWhiteListForHwSystemManger(
            componentName,
            ArrayList(packageList)
        )
    }

    override fun removePackagesFromNotificationWhiteList(packageList: List<String>): Boolean {
        return DeviceHwSystemManager().removeSuperWhiteListForHwSystemManger(
            componentName,
            ArrayList(packageList)
        )
    }

    /**
     * Reads the current super whitelist and removes every entry through
     * removePackagesFromNotificationWhiteList; a null list counts as already clear and returns
     * true.
     */
    override fun clearPackagesFromNotificationList(): Boolean {
        val whiteList = DeviceHwSystemManager().getSuperWhiteListForHwSystemManger(componentName)
        return if (whiteList != null) {
            removePackagesFromNotificationWhiteList(whiteList)
        } else true
    }

    override fun setDefaultLauncher(packageName: String, className: String): Boolean {
        DeviceControlManager().setDefaultLauncher(componentName, packageName, className)
        return true
    }

    /**
     * packageName and className are ignored here; whatever default launcher is set for the
     * component gets cleared.
     */
    override fun removeDefaultLauncher(packageName: String, className: String): Boolean {
        DeviceControlManager().clearDefaultLauncher(componentName)
        return true
    }
}
