/*
 * Switches Wi-Fi on or off through the shared Knox 3 restriction policy and passes back its
 * Boolean result.
 */
package com.zalnerex.system.samsung.knox.v3

import android.content.Context
import com.zalnerex.system.common.compat.WifiPolicyDefault

class WifiPolicySamsungV3(context: Context) : WifiPolicyDefault() {

    private val policy = PolicySamsungV3.getInstance(context)

    override fun setWiFiState(enable: Boolean): Boolean {
        return policy.restrictionPolicy().setWiFiState(enable)
    }
}
