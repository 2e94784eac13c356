/*
 * Polls a resource-update service on the main looper and applies the replies. Every handled
 * message schedules the next poll first, so after startLooper the loop keeps running until stop.
 * Requests only go out while SessionData reports a login. disposeMessage stores the interval,
 * drops stale versions and passes each data code to CPVDProcess and CPVDResourceData. localVersion
 * and localInterval are lazy caches over ResourceUpdateModel storage.
 */
package com.zalnerex.launcher.common.resoure

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.data.entity.ResourceUpdateBean
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.model.ResourceUpdateModel
import com.zalnerex.launcher.common.util.LauncherSPUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.provider.core.CPVDProcess
import com.zalnerex.provider.core.db.CPVDResourceData
import com.zalnerex.provider.utils.DefaultHttpErrorFrequencyStrategy

import kotlin.jvm.JvmStatic

/**
 * Description: 资源同步
 */
object ResourceUpdateManager {

    private const val DEFAULT_INTERVAL = 5 * 60L  // 默认轮训时间（单位：秒）
    private const val MIN_INTERVAL = 1 * 60L // 最短轮训时间（单位：秒）

    /**
     * These are the message codes. DELAY polls pass the error-frequency check in
     * reqResourceUpdate, and IMMEDIATELY skips that check.
     */
    private const val DELAY = 1
    private const val IMMEDIATELY = 2

    private val resourceUpdateModel: ResourceUpdateModel by lazy {
        ModelFactory.resourceUpdateModel
    }

    // 缓存的版本号，未加载时从本地读取
    private var localVersion = -1L
        get() {
            // The value -1 means the cache is not loaded yet. Once the stored version (default 0)
            // is read, it is kept, so later reads skip storage.
            if (field >= 0) {
                return field
            }
            field = resourceUpdateModel.getVersion()
            return field
        }

    // 缓存的轮询间隔，未加载时从本地读取
    private var localInterval = 0L
        get() {
            if (field > 0) {
                return field
            }
            field = resourceUpdateModel.getLocalInterval()
            // The value 0 means not loaded. A stored non-positive interval falls back to 300
            // seconds, so the poll delay is never zero.
            if (field <= 0) {
                field = DEFAULT_INTERVAL
            }
            return field
        }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            // Rescheduling first keeps the loop alive even for a null message or no login. It uses
            // the interval known now, so an interval changed by this request only affects the
            // delay after next.
            sendDelayTask(DELAY, localInterval)
            if (msg == null) {
                return
            }
            if (SessionData.isLogin()) {
                @Suppress("NON_EXHAUSTIVE_WHEN")
                when (msg.what) {
                    IMMEDIATELY -> reqResourceUpdate(force = true)
                    DELAY -> reqResourceUpdate(force = false)
                }
            }
        }
    }

    @JvmStatic
    private fun reqResourceUpdate(force: Boolean) {
        // Only normal polls can be shielded. A forced request after a push always goes out.
        if (!force && DefaultHttpErrorFrequencyStrategy.isNeedShield(
                CPVDResourceData.getApiInfo(XhBaseApplication.mContext, "CA106002SB10300250001"))) {
            LogUtils.d("Log[Lc] ", "过滤高频错误请求！")
            return
        }
        // Counts requests since the last interval change. saveIntervalTime reports this count and
        // then resets it.
        val loopNumber = LauncherSPUtil.get("loopNumber", 0)
        LauncherSPUtil.put("loopNumber", loopNumber + 1)
        // Sends the persisted version read from storage, not the localVersion cache.
        resourceUpdateModel.reqResourceUpdate(
            SessionData.getUserId(),
            SessionData.getSchoolId(),
            resourceUpdateModel.getVersion()
        ).subscribe(object : MyObserver<ResourceUpdateBean>() {
            override fun onComplete() {
                super.onComplete()
            }

            override fun onNext(result: ResourceUpdateBean) {
                super.onNext(result)
                // Success clears and failure updates the error info that isNeedShield reads for
                // the same API code.
                CPVDResourceData.clearApiErrorInfo(XhBaseApplication.mContext, "CA106002SB10300250001")
                disposeMessage(result)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CPVDResourceData.updateApiErrorInfo(XhBaseApplication.mContext, "CA106002SB10300250001")
            }
        })
    }

    @JvmStatic
    fun disposeMessage(msg: ResourceUpdateBean) {
        // 保存最小轮训时间
        saveIntervalTime(msg.intervalTime)
        // 保存当前消息的返回版本号
        val version = msg.version ?: -1L
        // The interval is saved even for stale replies. An equal version passes, and its data
        // codes are applied again. A null version becomes -1, which is below any loaded
        // non-negative version, so it is dropped.
        if (version < localVersion) {
            LogUtils.d("版本信息小于当前版本，选择丢弃该信息，当前版本 = $localVersion,收到版本 = $version")
            return
        } else {
            saveVersion(version)
        }
        // 资源同步
        disposeDataCodes(msg.dataCodes)
    }

    private fun disposeDataCodes(dataCodes: String?) {
        if (null == dataCodes) {
            return
        }
        // Example: "abcdefgh123456789012,short" splits into two entries. Only the 20-character one
        // is used, with "abcdefgh" as its prefix.
        val apis = dataCodes.split(",")
        for (api in apis) {
            if (api.length == 20) { // 8位元+12位接口
                CPVDProcess.resourceUpdate(XhBaseApplication.mContext, api.substring(0, 8), api)
                CPVDResourceData.updateApi(XhBaseApplication.mContext, api)
            }
        }
    }

    private fun saveVersion(version: Long) {
        if (version != localVersion) {
            resourceUpdateModel.saveVersion(version)
            localVersion = version
        }
    }

    private fun saveIntervalTime(interval: Long?) {
        if (null == interval) {
            return
        }
        // Examples: 0 or -5 becomes 300, 30 is raised to 60, and 600 is kept.
        val newInterval = when {
            interval <= 0 -> DEFAULT_INTERVAL
            interval < MIN_INTERVAL -> MIN_INTERVAL
            else -> interval
        }
        // On a change, the old interval, the request count since the last change and the new
        // interval are reported, then the count is reset.
        if (localInterval != newInterval) {
            val loopNumber = LauncherSPUtil.get("loopNumber", 0)
            LauncherSPUtil.put("loopNumber", 0)
            val oldInterval = localInterval
            BuryDetail.resourceServiceIntervalChange(oldInterval, loopNumber, newInterval)
            localInterval = newInterval
            resourceUpdateModel.saveLocalInterval(localInterval)
        }
    }

    @JvmStatic
    fun onReceiverMessage(version: Long) {
        // Only a strictly newer pushed version triggers an immediate request, which replaces any
        // pending delayed poll.
        if (version > localVersion) {
            sendDelayTask(IMMEDIATELY, 0)
        } else {
            LogUtils.d("版本信息小于当前版本，选择丢弃该信息，当前版本 = $localVersion,收到版本 = $version")
        }
    }

    /**
     * @param delay 秒
     */
    @JvmStatic
    private fun sendDelayTask(what: Int, delay: Long) {
        // Clearing both codes leaves at most one pending message, so repeated calls do not stack
        // polls.
        handler.removeMessages(DELAY)
        handler.removeMessages(IMMEDIATELY)
        // The delay in seconds is turned into milliseconds. With FAST_DEBUG permission, every
        // task, IMMEDIATELY included, waits 10 seconds.
        handler.sendEmptyMessageDelayed(
            what,
            if (Permission.checkPermission(Permission.FAST_DEBUG)) 10000L else delay * 1000
        )
    }

    @JvmStatic
    fun startLooper() {
        LogUtils.d("Log[Lc] ", "开启资源同步轮询")
        // The first poll waits a full interval rather than running at once.
        sendDelayTask(DELAY, localInterval)
    }

    @JvmStatic
    fun stop() {
        // Only removes pending messages. A request already in flight still completes and runs
        // disposeMessage.
        handler.removeMessages(DELAY)
        handler.removeMessages(IMMEDIATELY)
    }
}
