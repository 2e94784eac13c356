/*
 * Routes time zone and automatic-time reads and writes to the date-time policy of a SamsungPolicy
 * built from the given context, passing its results straight back; members not overridden keep the
 * default behaviour.
 */
package com.zalnerex.system.samsung.knox

import android.content.Context
import com.zalnerex.system.common.compat.DateTimePolicyDefault

class DateTimePolicySamsung(context: Context) : DateTimePolicyDefault() {

    private val policy = com.zalnerex.system.samsung.knox.SamsungPolicy(context)

    override fun setTimeZone(timeZoneId: String): Boolean {
        return policy.dateTimePolicy().setTimeZone(timeZoneId)
    }

    override fun getAutomaticTime(): Boolean {
        return policy.dateTimePolicy().automaticTime
    }

    override fun setAutomaticTime(enable: Boolean): Boolean {
        return policy.dateTimePolicy().setAutomaticTime(enable)
    }
}
