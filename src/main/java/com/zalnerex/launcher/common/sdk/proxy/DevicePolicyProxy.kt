/*
 * Delegated calls come in three kinds. Boolean ones are returned through call. The void ones
 * (reboot, shoutdown, debug) are wrapped to report true when they do not throw. getSerialNumber
 * has its own try because it returns a String. Any failure becomes a warning log instead of an
 * exception.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.common.IDevicePolicy
import com.zalnerex.system.common.log.MdmLog

/**
 * Wraps another IDevicePolicy so every call is logged and never throws; callers get false (or an
 * empty serial number) on any failure.
 */
class DevicePolicyProxy(private val policy: IDevicePolicy) : IDevicePolicy {
    private inline fun call(message: String, block: () -> Boolean): Boolean {
        return try {
            block().apply { MdmLog.log(TAG, message, this) }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    override fun reboot() {
        // The logged true only means policy.reboot() returned without throwing.
        call("重启") { policy.reboot(); true }
    }

    override fun shoutdown() {
        call("关机") { policy.shoutdown(); true }
    }

    override fun startTcpDump(outPath: String) = call("开始 TCP Dump $outPath") { policy.startTcpDump(outPath) }

    override fun stopTcpDump() = call("结束 TCP Dump") { policy.stopTcpDump() }

    /**
     * Handled outside call because the helper only carries Booleans. An empty string on failure
     * looks the same as a device that reports an empty serial, and no success log is written.
     */
    override fun getSerialNumber(): String {
        return try {
            policy.getSerialNumber()
        } catch (e: Throwable) {
            MdmLog.w(TAG, "获取序列号 发生异常!", e)
            ""
        }
    }

    override fun initEnvironment() = call("初始化设备环境") { policy.initEnvironment() }

    override fun debug() {
        call("调试") { policy.debug(); true }
    }

    /**
     * The log text is picked from state, so the log says whether the drop menu was being hidden or
     * shown.
     */
    override fun setDropMenuHiddenState(state: Boolean) =
        call(if (state) "隐藏下拉菜单" else "显示下拉菜单") { policy.setDropMenuHiddenState(state) }

    override fun removeLockScreen() = call("移除锁屏") { policy.removeLockScreen() }

    override fun setEmergencyCallOnly(enable: Boolean) =
        call("仅允许紧急呼叫 $enable") { policy.setEmergencyCallOnly(enable) }

    override fun setSpenPointImageState(state: Boolean) =
        call("设置 S Pen 指针 $state") { policy.setSpenPointImageState(state) }

    companion object {
        /**
         * Shared by every log line of this proxy.
         */
        const val TAG = "DevicePolicyProxy"
    }
}
