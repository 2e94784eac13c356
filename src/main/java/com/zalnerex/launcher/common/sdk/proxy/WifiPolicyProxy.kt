/*
 * The three Boolean setters go through call. getApplicationNetworkStats has its own try because it
 * returns a list. Failures become warning logs and turn into false or an empty list.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.common.IWifiPolicy
import com.zalnerex.system.common.NetworkStats
import com.zalnerex.system.common.log.MdmLog

/**
 * Wraps another IWifiPolicy so every call is logged and never throws; callers get false (or an
 * empty list) on any failure.
 */
class WifiPolicyProxy(private val policy: IWifiPolicy) : IWifiPolicy {
    private inline fun call(message: String, block: () -> Boolean): Boolean {
        return try {
            block().apply { MdmLog.log(TAG, message, this) }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    /**
     * No success log is written. A fresh empty ArrayList on failure saves callers a null check,
     * but it looks the same as having no stats.
     */
    override fun getApplicationNetworkStats(): List<NetworkStats> {
        return try {
            policy.getApplicationNetworkStats()
        } catch (e: Throwable) {
            MdmLog.w(TAG, "获取应用流量 发生异常!", e)
            ArrayList()
        }
    }

    override fun setNetworkSpeedState(state: Boolean) = call("网速状态 $state") { policy.setNetworkSpeedState(state) }

    override fun resetNetworkSetting() = call("重置网络设置") { policy.resetNetworkSetting() }

    /**
     * The log text is picked from enable, so the log shows whether Wi-Fi was being switched on or
     * off.
     */
    override fun setWiFiState(enable: Boolean) = call(if (enable) "开启WIFI" else "关闭WIFI") { policy.setWiFiState(enable) }

    companion object {
        const val TAG = "WifiPolicyProxy"
    }
}
