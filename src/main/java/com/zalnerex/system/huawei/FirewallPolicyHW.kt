/*
 * Huawei firewall policy built on DeviceNetWhiteListManager: adding apps puts packages on the
 * network-access app whitelist, and cleaning clears both the app whitelist and the general
 * network-access whitelist.
 */
package com.zalnerex.system.huawei

import android.content.ComponentName

import com.huawei.android.app.admin.DeviceNetWhiteListManager
import com.zalnerex.system.common.compat.FirewallPolicyDefault

class FirewallPolicyHW(private val componentName: ComponentName) : FirewallPolicyDefault() {
    override fun addAllowApps(packageNames: List<String>): Boolean {
        DeviceNetWhiteListManager().addNetworkAccessAppWhiteList(
            componentName,
            ArrayList(packageNames)
        )
        // Reports success whatever the whitelist call did.
        return true
    }

    override fun cleanAppRules(): Boolean {
        DeviceNetWhiteListManager().cleanNetworkAccessAppWhiteList(componentName)
        DeviceNetWhiteListManager().cleanNetworkAccessWhiteList(componentName)
        return true
    }

    /**
     * The iptables option does nothing and always reports success.
     */
    override fun setIptablesOption(status: Boolean): Boolean {
        return true
    }

}
