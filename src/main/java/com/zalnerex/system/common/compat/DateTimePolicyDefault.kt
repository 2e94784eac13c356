/*
 * Base date and time policy in which each of the four operations throws UnSupportException.
 * DateTimePolicyLenovo overrides all four with platform settings and AlarmManager calls.
 */
package com.zalnerex.system.common.compat

import com.zalnerex.system.common.IDateTimePolicy
import com.zalnerex.system.common.UnSupportException
import java.util.Date

open class DateTimePolicyDefault : IDateTimePolicy {
    override fun getAutomaticTime(): Boolean = throw UnSupportException()

    override fun setAutomaticTime(enable: Boolean): Boolean = throw UnSupportException()

    override fun setSystemTime(date: Date): Boolean = throw UnSupportException()

    override fun setTimeZone(timeZoneId: String): Boolean = throw UnSupportException()
}
