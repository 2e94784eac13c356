/*
 * Samsung implementation that forwards almost every operation to the object returned by
 * SamsungPolicy.applicationPolicy(), passing arguments through and returning its result.
 * Uninstalling wraps the package in a one-element list and checks the list that comes back.
 * Setting a default launcher also stops the stock Samsung launcher. The always-running list is
 * kept as the force-stop black list. The three auto-running list methods are not overridden and
 * still throw UnSupportException from ApplicationPolicyDefault.
 */
package com.zalnerex.system.samsung.knox

import android.app.enterprise.ApplicationPolicy
import android.content.ComponentName
import android.content.Context
import com.zalnerex.system.common.compat.ApplicationPolicyDefault
import java.util.Collections

class ApplicationPolicySamsung(context: Context) : ApplicationPolicyDefault(context) {

    /**
     * One SamsungPolicy per instance, built from the constructor's context; applicationPolicy() is
     * called again on each operation rather than stored.
     */
    private val policy = SamsungPolicy(context)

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
        val list = policy.applicationPolicy().uninstallApplications(Collections.singletonList(packageName))
        // Success only when exactly this package comes back. Uninstalling "a.b" and getting
        // ["a.b"] gives true, while null, [] or ["c.d"] give false.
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
        return policy.applicationPolicy().addPackagesToNotificationWhiteList(packageList, false)
    }

    override fun removePackagesFromNotificationWhiteList(packageList: List<String>): Boolean {
        return policy.applicationPolicy().removePackagesFromNotificationWhiteList(packageList)
    }

    override fun clearPackagesFromNotificationList(): Boolean {
        return policy.applicationPolicy().clearPackagesFromNotificationList()
    }

    override fun setDefaultLauncher(packageName: String, className: String): Boolean {
        // The result is kept so it can be returned after the stock launcher is stopped.
        val isDefaultSet = policy.applicationPolicy().setDefaultApplication(
            ApplicationPolicy.LAUNCHER_TASK,
            ComponentName(packageName, className)
        )
        // Stop the stock Samsung launcher when another launcher becomes default
        if ("com.sec.android.app.launcher" != packageName) {
            // Runs whether or not setting the default succeeded, and is skipped only when the
            // stock launcher itself becomes the default. Its result is ignored.
            policy.applicationPolicy().stopApp("com.sec.android.app.launcher")
        }
        return isDefaultSet
    }

    /**
     * Builds the same LAUNCHER_TASK and ComponentName pair as setDefaultLauncher, so pass the
     * package and class that were given there.
     */
    override fun removeDefaultLauncher(packageName: String, className: String): Boolean {
        return policy.applicationPolicy().removeDefaultApplication(
            ApplicationPolicy.LAUNCHER_TASK,
            ComponentName(packageName, className)
        )
    }

    override fun addAppAlwaysRunningList(packageList: List<String>): Boolean {
        return policy.applicationPolicy().addPackagesToForceStopBlackList(packageList)
    }

    override fun removeAppAlwaysRunningList(packageList: List<String>): Boolean {
        return policy.applicationPolicy().removePackagesFromForceStopBlackList(packageList)
    }

    override fun getAppAlwaysRunningList(): List<String> {
        return policy.applicationPolicy().packagesFromForceStopBlackList
    }
}
