/*
 * Switches Wi-Fi through the application context's WifiManager and returns setWifiEnabled's own
 * result; the other Wi-Fi operations still throw UnSupportException.
 */
package com.zalnerex.system.lenovo

import android.content.Context
import android.net.wifi.WifiManager
import com.zalnerex.system.common.compat.WifiPolicyDefault

class WifiPolicyLenovo(private val context: Context) : WifiPolicyDefault() {
    @Suppress("DEPRECATION")
    override fun setWiFiState(enable: Boolean): Boolean {
        return (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).setWifiEnabled(enable)
    }
}
