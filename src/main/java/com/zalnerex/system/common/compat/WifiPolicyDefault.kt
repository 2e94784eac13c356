/*
 * Base Wi-Fi policy in which all four operations throw UnSupportException, including the per-app
 * NetworkStats list, the speed toggle and the network reset. WifiPolicyLenovo overrides only
 * setWiFiState.
 */
package com.zalnerex.system.common.compat

import com.zalnerex.system.common.IWifiPolicy
import com.zalnerex.system.common.NetworkStats
import com.zalnerex.system.common.UnSupportException

open class WifiPolicyDefault : IWifiPolicy {
    override fun getApplicationNetworkStats(): List<NetworkStats> = throw UnSupportException()

    override fun setNetworkSpeedState(state: Boolean): Boolean = throw UnSupportException()

    override fun resetNetworkSetting(): Boolean = throw UnSupportException()

    override fun setWiFiState(enable: Boolean): Boolean = throw UnSupportException()
}
