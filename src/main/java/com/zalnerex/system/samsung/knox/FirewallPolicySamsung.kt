/*
 * Samsung firewall that forwards every method to the object from SamsungPolicy.firewall() and
 * returns its result. Allow and deny app rules share addAppRules and differ only in its boolean.
 */
package com.zalnerex.system.samsung.knox

import android.content.Context
import com.zalnerex.system.common.compat.FirewallPolicyDefault

class FirewallPolicySamsung(context: Context) : FirewallPolicyDefault() {

    private val policy = SamsungPolicy(context)

    /**
     * true marks the packages as allowed; addDenyApps passes false.
     */
    override fun addAllowApps(packageNames: List<String>): Boolean {
        return policy.firewall().addAppRules(packageNames, true)
    }

    override fun addDenyApps(packageNames: List<String>): Boolean {
        return policy.firewall().addAppRules(packageNames, false)
    }

    /**
     * The domains are allowed for every application.
     */
    override fun addDomainsRules(domains: List<String>): Boolean {
        // Same as addAppDomainsRules(listOf("*"), emptyList(), domains): the wildcard package
        // list, with no denied domains.
        return policy.firewall().addDomainRules(listOf("*"), emptyList(), domains)
    }

    override fun addAppDomainsRules(packageNames: List<String>, denyDomains: List<String>, allowDomains: List<String>): Boolean {
        return policy.firewall().addDomainRules(packageNames, denyDomains, allowDomains)
    }

    override fun setIptablesOption(status: Boolean): Boolean {
        // true turns the firewall on and false turns it off; the value is passed as is.
        return policy.firewall().enableFirewall(status)
    }

    override fun cleanAppRules(): Boolean {
        return policy.firewall().removeAppRules()
    }

    override fun cleanDomainRules(): Boolean {
        return policy.firewall().removeDomainRules()
    }
}
