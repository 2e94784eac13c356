/*
 * Declares firewall data access. The remote part fetches rules for a given version. The local part
 * keeps rules and a roster in separate stores. It saves the roster together with a version and
 * reads entries by package name, as a full list, or as the deleted ones.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.data.entity.FirewallRule
import com.zalnerex.launcher.common.http.LResponse
import io.reactivex.Observable
import java.util.ArrayList

interface FirewallDataSource {
    interface Remote {

        /**
         * The version is supplied by the caller; the local part can report the roster's latest
         * version.
         */
        fun reqFirewallRules(version: Long): Observable<LResponse>
    }

    /**
     * Rules can be cleared with deleteAllFirewallRules and stored with saveFirewallRules. Roster
     * saves accept a null list but always take a version.
     */
    interface Local {
        // 获取规则
        fun getFirewallRules(): List<FirewallRule>

        // 保存规则
        fun saveFirewallRules(list: ArrayList<FirewallRule>)

        // 清空表
        fun deleteAllFirewallRules()

        // 防火墙名单最新版本
        fun getFirewallRosterLatestVersion(): Long

        // 保存或更新防火墙名单
        fun saveFirewallRoster(firewallRosters: ArrayList<FirewallRoster>?, version: Long)

        // 获取防火墙名单
        fun getFirewallRoster(packageName: String): FirewallRoster?

        // 获取防火墙名单列表
        fun getFirewallRoster(): List<FirewallRoster>

        // 被删除的防火墙名单
        fun getDeleteFirewallRoster(): List<FirewallRoster>


    }
}
