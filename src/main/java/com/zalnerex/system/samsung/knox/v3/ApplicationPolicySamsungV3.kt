/*
 * Carries out device-management app operations on Knox. Most overrides pass their arguments to the
 * ApplicationPolicy from PolicySamsungV3 and return its result unchanged. The notification
 * whitelist methods check MdmConfig.config.customMade() on every call: when it is true they use
 * samsungDevice(), otherwise ApplicationPolicy, so a later change to that flag takes effect
 * without rebuilding this object. The auto-running list methods only use samsungDevice(), and the
 * always-running list maps onto the force-stop blacklist. Only uninstallApplication and
 * setDefaultLauncher add logic of their own.
 */
package com.zalnerex.system.samsung.knox.v3

import android.content.ComponentName
import android.content.Context

import com.samsung.android.knox.application.ApplicationPolicy
import com.zalnerex.system.common.MdmConfig
import com.zalnerex.system.common.compat.ApplicationPolicyDefault

import java.util.ArrayList
import java.util.Collections

class ApplicationPolicySamsungV3(context: Context) : ApplicationPolicyDefault(context) {

    /**
     * Fetched once at construction; every override below calls through this same reference.
     */
    private val policy = PolicySamsungV3.getInstance(context)

    override fun setEnableApplication(packageName: String) {
        policy.applicationPolicy().setEnableApplication(packageName)
    }

    override fun setDisableApplication(packageName: String) {
        policy.applicationPolicy().setDisableApplication(packageName)
    }

    override fun wipeApplicationData(packageName: String): Boolean {
        return policy.applicationPolicy().wipeApplicationData(packageName)
    }

    override fun installApplication(apkFilePath: String): Boolean {
        return policy.applicationPolicy().installApplication(apkFilePath, false)
    }

    override fun uninstallApplication(packageName: String): Boolean {
        // Uses the batch uninstall API with a one-element list, so the result must be read back as
        // a list.
        val list = policy.applicationPolicy().uninstallApplications(Collections.singletonList(packageName))
        // Success needs a non-null list with exactly one entry equal to packageName; for example,
        // null, an empty list or a different name all give false.
        return list != null && list.size == 1 && packageName == list[0]
    }

    override fun setApplicationUninstallationEnabled(packageName: String) {
        policy.applicationPolicy().setApplicationUninstallationEnabled(packageName)
    }

    override fun setApplicationUninstallationDisabled(packageName: String) {
        policy.applicationPolicy().setApplicationUninstallationDisabled(packageName)
    }

    override fun setApplicationComponentState(cmpName: ComponentName, state: Boolean): Boolean {
        return policy.applicationPolicy().setApplicationComponentState(cmpName, state)
    }

    override fun stopApp(packageName: String): Boolean {
        return policy.applicationPolicy().stopApp(packageName)
    }

    override fun addPackagesToNotificationWhiteList(packageList: List<String>): Boolean {
        // The second argument false is passed only on the ApplicationPolicy path; the
        // samsungDevice() call takes the list alone.
        return if (MdmConfig.config.customMade()) {
            policy.samsungDevice().addPackagesToNotificationWhiteList(packageList)
        } else {
            policy.applicationPolicy().addPackagesToNotificationWhiteList(packageList, false)
        }
    }

    override fun removePackagesFromNotificationWhiteList(packageList: List<String>): Boolean {
        return if (MdmConfig.config.customMade()) {
            policy.samsungDevice().removePackagesFromNotificationWhiteList(packageList)
        } else {
            policy.applicationPolicy().removePackagesFromNotificationWhiteList(packageList)
        }
    }

    /**
     * On the customMade() path, this maps to clearPackagesFromNotificationWhiteList on
     * samsungDevice().
     */
    override fun clearPackagesFromNotificationList(): Boolean {
        return if (MdmConfig.config.customMade()) {
            policy.samsungDevice().clearPackagesFromNotificationWhiteList()
        } else {
            policy.applicationPolicy().clearPackagesFromNotificationList()
        }
    }

    override fun setDefaultLauncher(packageName: String, className: String): Boolean {
        // Stored before the stock launcher is stopped, so the return value reflects only
        // setDefaultApplication.
        val isDefaultSet = policy.applicationPolicy().setDefaultApplication(
            ApplicationPolicy.LAUNCHER_TASK,
            ComponentName(packageName, className)
        )

        // Stop the stock Samsung launcher when another launcher becomes default
        if ("com.sec.android.app.launcher" != packageName) {
            // Runs whenever another package is chosen, even if setDefaultApplication returned
            // false, and its own result is discarded.
            policy.applicationPolicy().stopApp("com.sec.android.app.launcher")
        }
        return isDefaultSet
    }

    override fun removeDefaultLauncher(packageName: String, className: String): Boolean {
        return policy.applicationPolicy().removeDefaultApplication(
            ApplicationPolicy.LAUNCHER_TASK,
            ComponentName(packageName, className)
        )
    }

    override fun addAppAlwaysRunningList(packageList: List<String>): Boolean {
        // The always-running list is the Knox force-stop blacklist; add, remove and get all work
        // on it.
        return policy.applicationPolicy().addPackagesToForceStopBlackList(packageList)
    }

    override fun removeAppAlwaysRunningList(packageList: List<String>): Boolean {
        return policy.applicationPolicy().removePackagesFromForceStopBlackList(packageList)
    }

    override fun getAppAlwaysRunningList(): List<String> {
        return policy.applicationPolicy().packagesFromForceStopBlackList
    }

    override fun addAppAutoRunningList(packageList: List<String>): Boolean {
        return policy.samsungDevice().addAppAutoRunningList(packageList)
    }

    override fun removeAppAutoRunningList(packageList: List<String>): Boolean {
        return policy.samsungDevice().removeAppAutoRunningList(packageList)
    }

    override fun getAppAutoRunningList(): List<String> {
        // A null from samsungDevice() becomes a new empty list, so callers of this method never
        // receive null.
        return policy.samsungDevice().appAutoRunningList ?: ArrayList<String>()
    }
}
