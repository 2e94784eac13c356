/*
 * Forwards time zone and automatic-time calls to the Knox date-time policy from PolicySamsungV3
 * and returns its results unchanged; the context is used only to obtain that policy.
 */
package com.zalnerex.system.samsung.knox.v3

import android.content.Context

import com.zalnerex.system.common.compat.DateTimePolicyDefault

class DateTimePolicySamsungV3(context: Context) : DateTimePolicyDefault() {

    private val policy = PolicySamsungV3.getInstance(context)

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
