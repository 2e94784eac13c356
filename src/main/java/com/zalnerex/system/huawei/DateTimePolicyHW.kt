/*
 * Maps date-time policy calls onto Huawei DeviceSettingsManager and DeviceControlManager for the
 * given admin component.
 */
package com.zalnerex.system.huawei

import android.content.ComponentName

import com.huawei.android.app.admin.DeviceControlManager
import com.huawei.android.app.admin.DeviceSettingsManager
import com.zalnerex.system.common.compat.DateTimePolicyDefault

import java.util.Date

class DateTimePolicyHW(private val componentName: ComponentName) : DateTimePolicyDefault() {
    override fun getAutomaticTime(): Boolean {
        // Returns the time-and-date-set-disabled flag as is, and setAutomaticTime passes enable
        // straight through as that same flag.
        return DeviceSettingsManager().isTimeAndDateSetDisabled(componentName)
    }

    override fun setAutomaticTime(enable: Boolean): Boolean {
        return DeviceSettingsManager().setTimeAndDateSetDisabled(componentName, enable)
    }

    override fun setSystemTime(date: Date): Boolean {
        // Passes the Date as epoch milliseconds and returns true without checking the outcome.
        DeviceControlManager().setSysTime(componentName, date.time)
        return true
    }
}
