/*
 * Sends each of the four time calls through call. So a failing getAutomaticTime reads as false,
 * the same value as automatic time being off.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.common.IDateTimePolicy
import com.zalnerex.system.common.log.MdmLog
import java.util.Date

/**
 * Wraps another IDateTimePolicy so every call is logged and never throws; callers get false on any
 * failure.
 */
class DateTimePolicyProxy(private val policy: IDateTimePolicy) : IDateTimePolicy {
    /**
     * A false from a setter can mean either that the delegate refused or that it threw; only the
     * warning log tells them apart.
     */
    private inline fun call(message: String, block: () -> Boolean): Boolean {
        return try {
            block().apply { MdmLog.log(TAG, message, this) }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    override fun getAutomaticTime() = call("获取自动对时") { policy.getAutomaticTime() }

    override fun setAutomaticTime(enable: Boolean) = call("设置自动对时 $enable") { policy.setAutomaticTime(enable) }

    /**
     * The Date is logged through toString, which uses the device's default time zone.
     */
    override fun setSystemTime(date: Date) = call("设置系统时间 $date") { policy.setSystemTime(date) }

    override fun setTimeZone(timeZoneId: String) = call("设置时区 $timeZoneId") { policy.setTimeZone(timeZoneId) }

    companion object {
        const val TAG = "DateTimePolicyProxy"
    }
}
