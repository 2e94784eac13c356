package com.zalnerex.system.common

/**
 * 防火墙策略
 */
interface IFirewallPolicy {
    /**
     * 允许应用联网
     */
    fun addAllowApps(packageNames: List<String>): Boolean

    /**
     * 禁止应用联网
     */
    fun addDenyApps(packageNames: List<String>): Boolean

    /**
     * 对所有应用允许访问的域名
     */
    fun addDomainsRules(domains: List<String>): Boolean

    /**
     * 指定应用的域名规则
     *
     * @param packageNames 应用
     * @param denyDomains 禁止访问的域名
     * @param allowDomains 允许访问的域名
     */
    fun addAppDomainsRules(packageNames: List<String>, denyDomains: List<String>, allowDomains: List<String>): Boolean

    /**
     * 开关防火墙
     */
    fun setIptablesOption(status: Boolean): Boolean

    fun cleanAppRules(): Boolean

    fun cleanDomainRules(): Boolean
}
