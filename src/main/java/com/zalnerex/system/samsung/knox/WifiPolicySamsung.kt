/*
 * Switches Wi-Fi on or off through the Knox 2 restriction policy and returns its Boolean result
 * unchanged.
 */
package com.zalnerex.system.samsung.knox

import android.content.Context
import com.zalnerex.system.common.compat.WifiPolicyDefault

class WifiPolicySamsung(context: Context) : WifiPolicyDefault() {

    private val policy = SamsungPolicy(context)

    override fun setWiFiState(enable: Boolean): Boolean {
        return policy.restrictionPolicy().setWiFiState(enable)
    }
}
