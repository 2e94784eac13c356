/*
 * Every method sends its delegated call through one of two helpers: call for Boolean results and
 * list for string-list results. Both turn any Throwable into a warning log and a neutral value.
 * Methods whose interface returns nothing end their block with true to fit call. So for them a
 * logged true only means the delegate did not throw.
 */
package com.zalnerex.launcher.common.sdk.proxy

import android.content.ComponentName
import com.zalnerex.system.common.IApplicationPolicy
import com.zalnerex.system.common.log.MdmLog

/**
 * Wraps another IApplicationPolicy so every call is logged and never throws; callers get false (or
 * an empty list) on any failure.
 */
class ApplicationPolicyProxy(private val policy: IApplicationPolicy) : IApplicationPolicy {
    /**
     * inline puts the try directly around the delegated call. apply logs the result and still
     * returns it unchanged. Catching Throwable rather than Exception also turns Errors thrown by
     * the delegate into false.
     */
    private inline fun call(message: String, block: () -> Boolean): Boolean {
        return try {
            block().apply { MdmLog.log(TAG, message, this) }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    /**
     * Same shape as call, but it writes no success log and returns a fresh empty ArrayList on
     * failure, so callers can iterate without a null check.
     */
    private inline fun list(message: String, block: () -> List<String>): List<String> {
        return try {
            block()
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            ArrayList()
        }
    }

    override fun setEnableApplication(packageName: String) {
        // The true here only means setEnableApplication did not throw, not that the app ended up
        // enabled.
        call("启用应用 $packageName") { policy.setEnableApplication(packageName); true }
    }

    override fun setDisableApplication(packageName: String) {
        call("禁用应用 $packageName") { policy.setDisableApplication(packageName); true }
    }

    /**
     * An expression body returns the delegate's own Boolean, or false when it throws.
     */
    override fun wipeApplicationData(packageName: String) =
        call("清除应用数据 $packageName") { policy.wipeApplicationData(packageName) }

    override fun installApplication(apkFilePath: String) =
        call("安装应用 $apkFilePath") { policy.installApplication(apkFilePath) }

    override fun uninstallApplication(packageName: String) =
        call("卸载应用 $packageName") { policy.uninstallApplication(packageName) }

    override fun setApplicationUninstallationEnabled(packageName: String) {
        call("允许卸载 $packageName") { policy.setApplicationUninstallationEnabled(packageName); true }
    }

    override fun setApplicationUninstallationDisabled(packageName: String) {
        call("禁止卸载 $packageName") { policy.setApplicationUninstallationDisabled(packageName); true }
    }

    /**
     * The ComponentName is logged through its toString, next to the requested state.
     */
    override fun setApplicationComponentState(cmpName: ComponentName, state: Boolean) =
        call("设置组件状态 $cmpName : $state") { policy.setApplicationComponentState(cmpName, state) }

    override fun stopApp(packageName: String) = call("停止应用 $packageName") { policy.stopApp(packageName) }

    /**
     * The whole package list goes into the log text, so a long list gives a long log line.
     */
    override fun addPackagesToNotificationWhiteList(packageList: List<String>) =
        call("添加通知白名单 $packageList") { policy.addPackagesToNotificationWhiteList(packageList) }

    override fun removePackagesFromNotificationWhiteList(packageList: List<String>) =
        call("移除通知白名单 $packageList") { policy.removePackagesFromNotificationWhiteList(packageList) }

    override fun clearPackagesFromNotificationList() =
        call("清空通知白名单") { policy.clearPackagesFromNotificationList() }

    /**
     * Package and class are joined as package/class only in the log text; the delegate receives
     * them separately.
     */
    override fun setDefaultLauncher(packageName: String, className: String) =
        call("设置默认桌面 $packageName/$className") { policy.setDefaultLauncher(packageName, className) }

    override fun removeDefaultLauncher(packageName: String, className: String) =
        call("移除默认桌面 $packageName/$className") { policy.removeDefaultLauncher(packageName, className) }

    override fun addAppAlwaysRunningList(packageList: List<String>) =
        call("添加常驻应用 $packageList") { policy.addAppAlwaysRunningList(packageList) }

    override fun removeAppAlwaysRunningList(packageList: List<String>) =
        call("移除常驻应用 $packageList") { policy.removeAppAlwaysRunningList(packageList) }

    /**
     * list writes no success log, so only failures of this getter appear in the log.
     */
    override fun getAppAlwaysRunningList() = list("获取常驻应用") { policy.getAppAlwaysRunningList() }

    override fun addAppAutoRunningList(packageList: List<String>) =
        call("添加自启应用 $packageList") { policy.addAppAutoRunningList(packageList) }

    override fun removeAppAutoRunningList(packageList: List<String>) =
        call("移除自启应用 $packageList") { policy.removeAppAutoRunningList(packageList) }

    /**
     * As with the always-running list, an empty result can mean no entries or a failed query.
     */
    override fun getAppAutoRunningList() = list("获取自启应用") { policy.getAppAutoRunningList() }

    companion object {
        /**
         * Shared by every log line of this proxy.
         */
        const val TAG = "ApplicationPolicyProxy"
    }
}
