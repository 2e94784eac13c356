/*
 * Base firewall policy in which all seven methods throw UnSupportException. FirewallPolicyLenovo
 * inherits it unchanged, so every firewall call on it throws. FirewallPolicySamsung overrides
 * every method.
 */
package com.zalnerex.system.common.compat

import com.zalnerex.system.common.IFirewallPolicy
import com.zalnerex.system.common.UnSupportException

open class FirewallPolicyDefault : IFirewallPolicy {
    override fun addAllowApps(packageNames: List<String>): Boolean = throw UnSupportException()

    override fun addDenyApps(packageNames: List<String>): Boolean = throw UnSupportException()

    override fun addDomainsRules(domains: List<String>): Boolean = throw UnSupportException()

    override fun addAppDomainsRules(packageNames: List<String>, denyDomains: List<String>, allowDomains: List<String>): Boolean =
        throw UnSupportException()

    override fun setIptablesOption(status: Boolean): Boolean = throw UnSupportException()

    override fun cleanAppRules(): Boolean = throw UnSupportException()

    override fun cleanDomainRules(): Boolean = throw UnSupportException()
}
