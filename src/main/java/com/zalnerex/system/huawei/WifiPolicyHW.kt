/*
 * Huawei Wi-Fi policy: the Wi-Fi toggle negates enable into setWifiDisabled and the network reset
 * goes through DeviceNetworkManager, and both return true without reading a result.
 */
package com.zalnerex.system.huawei

import android.content.ComponentName

import com.huawei.android.app.admin.DeviceNetworkManager
import com.huawei.android.app.admin.DeviceRestrictionManager
import com.zalnerex.system.common.NetworkStats
import com.zalnerex.system.common.compat.WifiPolicyDefault

class WifiPolicyHW(private val componentName: ComponentName) : WifiPolicyDefault() {
    override fun setWiFiState(enable: Boolean): Boolean {
        DeviceRestrictionManager().setWifiDisabled(componentName, !enable)
        return true
    }

    override fun resetNetworkSetting(): Boolean {
        DeviceNetworkManager().resetNetworkSetting(componentName)
        return true
    }

    override fun getApplicationNetworkStats(): List<NetworkStats> {
        // Always returns a new empty list, so callers see no per-application stats.
        return ArrayList()
    }
}
