/*
 * Sets up the launcher's application object. When the main process starts, it starts BootService
 * and starts the push channel if a session is logged in. broadcast() registers receivers for
 * package changes and for banner notifications, and registers a CPVD callback. whenOnTop() starts
 * the push channel again and starts ControlManager, but only for a logged-in main process.
 * networkCallback logs every connectivity event on API 21 and above, and is null below that level.
 */
package com.zalnerex.launcher

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.support.multidex.MultiDex
import com.zalnerex.launcher.application.receiver.PackageReceiver
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.util.PushUtil
import com.zalnerex.launcher.common.util.notification.BannerNotificationReceiver
import com.zalnerex.launcher.control.ControlManager
import com.zalnerex.launcher.receiver.CpvdReceiverCallback
import com.zalnerex.launcher.service.BootService
import com.zalnerex.provider.core.CPVDManager
import com.zalnerex.service.utils.ServiceLog
import com.zaze.utils.log.ZLog

class App : XhApplication() {

    companion object {
        /**
         * Casts the shared XhApplication instance, so it throws ClassCastException if the running
         * application object is not an App.
         */
        @JvmStatic
        fun getInstance() = XhApplication.getInstance() as App
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext because MultiDex needs the attached base context to
        // load the secondary dex files before other app classes are used.
        MultiDex.install(this)
    }


    override fun doOnMainProcess() {
        super.doOnMainProcess()
        ServiceLog.BURY_LOG = true

        startService(Intent(this, BootService::class.java))
        // Here the push initializer gets true, while whenOnTop passes false; a logged-out session
        // skips push setup entirely.
        if (SessionData.isLogin()) {
            PushUtil.initialize(true)
        }

    }

    override fun broadcast() {
        super.broadcast()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of the three actions.
        intentFilter.addDataScheme("package")
        registerReceiver(PackageReceiver(), intentFilter)

        CPVDManager.registerCPVD(this, "CA106002", CpvdReceiverCallback())

        // Matched by action string alone, so any sender of this action reaches the banner
        // receiver.
        registerReceiver(BannerNotificationReceiver(), IntentFilter("com.zalnerex.launcher.send_banner_notification"))
    }

    override fun whenOnTop() {
        super.whenOnTop()
        if (SessionData.isLogin()) {
            // Needs both a login and the main process; ControlManager starts only after the push
            // initializer has been called.
            if (isMainProcess()) {
                // 主进程初始化推送通道
                PushUtil.initialize(false)
                ControlManager.start(this)
            }
        }
    }

    /**
     * NetworkCallback exists only from API 21 (Lollipop), so older devices get null and any user
     * must check for it; each callback only logs under the tag "Debug[ZZ]".
     */
    var networkCallback: ConnectivityManager.NetworkCallback? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        ZLog.i("Debug[ZZ]", "onAvailable : $network")
                    }

                    override fun onUnavailable() {
                        super.onUnavailable()
                        ZLog.e("Debug[ZZ]", "onUnavailable ")
                    }

                    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties)
                        ZLog.i("Debug[ZZ]", "onLinkPropertiesChanged : $network")
                    }

                    override fun onLosing(network: Network, maxMsToLive: Int) {
                        super.onLosing(network, maxMsToLive)
                        ZLog.i("Debug[ZZ]", "onLosing : $network   maxMsToLive : $maxMsToLive")
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                        ZLog.i("Debug[ZZ]", "onLost : $network")
                    }

                    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        ZLog.i("Debug[ZZ]", "onCapabilitiesChanged : $network")
                    }
                }
            } else {
                null
            }
}
