/*
 * Implements FirewallModel by delegating firewall roster and rule storage to a local data source.
 * reqFirewallRules is the only network path. It requests rules from the remote source for a given
 * version and moves the rest of the chain onto the scheduler from ThreadPlugins. It then parses
 * the "networks" field of a successful response and replaces the stored rules with the result
 * before emitting them.
 */
package com.zalnerex.launcher.common.data

import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.data.entity.FirewallRule
import com.zalnerex.launcher.common.data.source.local.FirewallLocalDataSource
import com.zalnerex.launcher.common.data.source.remote.FirewallRemoteDataSource
import com.zalnerex.launcher.common.model.FirewallModel
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zaze.utils.JsonUtil
import io.reactivex.Observable
import org.json.JSONObject

class FirewallModelImpl : FirewallModel {

    private val localDataSource = FirewallLocalDataSource()
    private val remoteDataSource = FirewallRemoteDataSource()

    override fun saveFirewallRoster(list: ArrayList<FirewallRoster>?, version: Long) {
        localDataSource.saveFirewallRoster(list, version)
    }

    override fun getFirewallRoster(): List<FirewallRoster> {
        return localDataSource.getFirewallRoster()
    }

    override fun getDeleteFirewallRoster(): List<FirewallRoster> {
        return localDataSource.getDeleteFirewallRoster()
    }

    override fun getFirewallRoster(packageName: String): FirewallRoster? {
        return localDataSource.getFirewallRoster(packageName)
    }

    override fun getFirewallRosterLatestVersion(): Long {
        return localDataSource.getFirewallRosterLatestVersion()
    }

    override fun saveFirewallRules(list: ArrayList<FirewallRule>) {
        localDataSource.saveFirewallRules(list)
    }

    override fun getFirewallRules(): List<FirewallRule> {
        return localDataSource.getFirewallRules()
    }

    override fun deleteAllFirewallRules() {
        return localDataSource.deleteAllFirewallRules()
    }

    override fun reqFirewallRules(version: Long): Observable<List<FirewallRule>> {
        return remoteDataSource.reqFirewallRules(version)
                .observeOn(ThreadPlugins.ioScheduler())
                .map { resultDTO ->
                    val list = arrayListOf<FirewallRule>()
                    // An unsuccessful result emits an empty list and leaves the stored rules
                    // untouched.
                    if (resultDTO.isSuccessful) {
                        // org.json throws JSONException on a body that is not a JSON object, which
                        // ends the stream with an error before any stored rules are deleted.
                        val json = JSONObject(resultDTO.responseBody)
                        val networks = json.optString("networks")
                        val type = object : com.google.gson.reflect.TypeToken<List<FirewallRule>>() {}.type
                        JsonUtil.parseJsonToList<FirewallRule>(networks, type)?.let { list.addAll(it) }

                        // replace the stored rules with the received ones
                        deleteAllFirewallRules()
                        saveFirewallRules(list)
                    }
                    list
                }
    }

}
