/*
 * Reports Build.SERIAL as the serial number and falls back to the default policy's value only when
 * it is null.
 */
package com.zalnerex.system.huawei

import android.content.Context
import android.os.Build

import com.zalnerex.system.common.compat.DevicePolicyDefault

class DevicePolicyHW(context: Context) : DevicePolicyDefault(context) {

    override fun getSerialNumber(): String {
        return Build.SERIAL ?: super.getSerialNumber()
    }
}
