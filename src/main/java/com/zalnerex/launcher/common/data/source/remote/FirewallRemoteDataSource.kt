/*
 * Fetches the network whitelist from a public endpoint, passing the caller's version number as a
 * query parameter and returning the response as an Observable<LResponse>.
 */
package com.zalnerex.launcher.common.data.source.remote

import com.zalnerex.launcher.common.data.BaseRemoteDataSource
import com.zalnerex.launcher.common.data.source.FirewallDataSource
import com.zalnerex.launcher.common.http.LResponse

import io.reactivex.Observable

class FirewallRemoteDataSource : BaseRemoteDataSource(), FirewallDataSource.Remote {

    override fun reqFirewallRules(version: Long): Observable<LResponse> {
        val params = HashMap<String, String>()
        params["version"] = version.toString() // 版本号
        return requestGetFulSync("/api/v1/pub/network/whitelist", params)
    }
}
