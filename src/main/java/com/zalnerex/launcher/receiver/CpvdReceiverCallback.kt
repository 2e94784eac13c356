/*
 * Handles broadcasts from the provider's CPVDReceiver by calling the base handler first and then
 * acting. A resource-update data code is mapped to exactly one refresh: the app list, the domain
 * firewall rules, the message list or the assist content. Null or unknown codes do nothing. Logout
 * and session-reset broadcasts are only logged.
 */
package com.zalnerex.launcher.receiver

import android.content.Context
import com.xh.common.lib.assist.AssistManager
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.application.util.AppUpdateManager
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.util.LauncherUtil
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.usercenter.message.MessageManager
import com.zalnerex.provider.core.CPVDReceiver
import com.zalnerex.service.ServiceCallback
import com.zalnerex.service.ServiceCluster
import com.zalnerex.service.box.BoxServer
import io.reactivex.schedulers.Schedulers

class CpvdReceiverCallback : CPVDReceiver.BroadcastCallback() {

    override fun onResourceUpdate(datacode: String?) {
        super.onResourceUpdate(datacode)
        LogUtils.d("Log[Lc] ", "收到资源同步通知" + datacode)
        // A null datacode matches no branch and falls into the empty else.
        when (datacode) {
            "CA106002SB1010070001" -> // 应用资源变更广播，直接去服务器拉取应用信息
                if (!BoxServer.getInstance().isBoxEnable) LauncherUtil.checkBox(object : ServiceCallback.ServerClusterCheck {
                    override fun onFinish(serviceCluster: ServiceCluster?) {
                        AppUpdateManager.reqAppList()
                    }
                }) else {
                    AppUpdateManager.reqAppList()
                }
            "CA106002SB1010070002" -> // 更新域名防火墙规则
                updateDomainFirewall()
            "CA106002SB1010130001" -> // 消息中心广播
                MessageManager.reqMessageListChange()
            "CA106002SB1030140001" -> // 请求辅助内容
                AssistManager.requestAssist(null)
            else -> {
            }
        }
    }

    override fun onLauncherLogout() {
        super.onLauncherLogout()
        XHLog.d("Log[Lc] ", "收到平台登出广播！")
    }

    override fun onSessionReset(context: Context?) {
        super.onSessionReset(context)
        XHLog.d("Log[Lc] ", "收到用户信息变更广播！")
    }


    // 刷新域名防火墙规则
    private fun updateDomainFirewall() {
        // The doFinally step runs after success, error or disposal, so the stored rules are
        // executed even if fetching new ones failed.
        ModelFactory.firewallModel.reqFirewallRules(0L)
            .observeOn(Schedulers.io())
            .doFinally {
                // 请求完成后立刻执行最新防火墙规则
                BaseProcessorCompat.getInstance().executeDomainFirewall()
            }.subscribe(MyObserver())
    }

}
