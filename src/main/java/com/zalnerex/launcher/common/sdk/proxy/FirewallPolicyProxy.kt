/*
 * Every firewall call goes through call, which returns and logs the delegate's Boolean, or returns
 * false with a warning when the delegate throws. So a false covers both a rule the delegate
 * rejected and a call that failed.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.common.IFirewallPolicy
import com.zalnerex.system.common.log.MdmLog

/**
 * Wraps another IFirewallPolicy so every call is logged and never throws; callers get false on any
 * failure.
 */
class FirewallPolicyProxy(private val policy: IFirewallPolicy) : IFirewallPolicy {
    private inline fun call(message: String, block: () -> Boolean): Boolean {
        return try {
            block().apply { MdmLog.log(TAG, message, this) }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    /**
     * Only the action is logged, not the package list, unlike the domain rules below, which
     * include their list.
     */
    override fun addAllowApps(packageNames: List<String>) = call("添加联网白名单") { policy.addAllowApps(packageNames) }

    override fun addDenyApps(packageNames: List<String>) = call("添加联网黑名单") { policy.addDenyApps(packageNames) }

    override fun addDomainsRules(domains: List<String>) = call("添加域名规则 $domains") { policy.addDomainsRules(domains) }

    /**
     * Only packageNames is logged; the deny and allow domain lists reach the delegate but not the
     * log.
     */
    override fun addAppDomainsRules(packageNames: List<String>, denyDomains: List<String>, allowDomains: List<String>) =
        call("添加应用域名规则 $packageNames") { policy.addAppDomainsRules(packageNames, denyDomains, allowDomains) }

    /**
     * The message is picked from status, so the log shows whether the firewall was being switched
     * on or off.
     */
    override fun setIptablesOption(status: Boolean) =
        call(if (status) "开启防火墙" else "关闭防火墙") { policy.setIptablesOption(status) }

    override fun cleanAppRules() = call("清除应用规则") { policy.cleanAppRules() }

    override fun cleanDomainRules() = call("清除域名规则") { policy.cleanDomainRules() }

    companion object {
        const val TAG = "FirewallPolicyProxy"
    }
}
