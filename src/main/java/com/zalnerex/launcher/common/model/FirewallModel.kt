/*
 * Extends the local firewall source with a remote query that takes a version and emits a list of
 * FirewallRule.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.FirewallRule
import com.zalnerex.launcher.common.data.source.FirewallDataSource
import com.zalnerex.launcher.router.anno.Model
import io.reactivex.Observable

/**
 * 防火墙Model
 */
@Model(path = "/common/data/FirewallModelImpl")
interface FirewallModel : FirewallDataSource.Local {

    fun reqFirewallRules(version: Long): Observable<List<FirewallRule>>
}
