/*
 * Overrides all four date and time operations of DateTimePolicyDefault, so none of them throws
 * UnSupportException on this class.
 */
package com.zalnerex.system.lenovo

import android.app.AlarmManager
import android.content.Context
import android.provider.Settings
import com.zalnerex.system.common.compat.DateTimePolicyDefault
import java.util.Date

/**
 * Through the platform settings and AlarmManager; needs the system permissions WRITE_SECURE_SETTINGS,
 * SET_TIME and SET_TIME_ZONE.
 */
class DateTimePolicyLenovo(private val context: Context) : DateTimePolicyDefault() {
    override fun getAutomaticTime(): Boolean {
        // An unset AUTO_TIME reads as 0, so the result stays false until the setting is written as
        // 1.
        return Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1
    }

    override fun setAutomaticTime(enable: Boolean): Boolean {
        return Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, if (enable) 1 else 0)
    }

    /**
     * date.time is milliseconds since the epoch, as AlarmManager.setTime expects. true only means
     * the call returned, since a permission failure throws.
     */
    override fun setSystemTime(date: Date): Boolean {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setTime(date.time)
        return true
    }

    override fun setTimeZone(timeZoneId: String): Boolean {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setTimeZone(timeZoneId)
        return true
    }
}
