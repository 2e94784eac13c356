package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.common.ILocationPolicy
import com.zalnerex.system.common.log.MdmLog

/**
 * Wraps another ILocationPolicy so every call is logged and never throws; callers get false on any
 * failure.
 */
class LocationPolicyProxy(private val policy: ILocationPolicy) : ILocationPolicy {
    override fun startGPS(start: Boolean): Boolean {
        val message = if (start) "开启GPS" else "关闭GPS"
        return try {
            policy.startGPS(start).apply { MdmLog.log(TAG, message, this) }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    companion object {
        const val TAG = "LocationPolicyProxy"
    }
}
