/*
 * Turns the Settings app on or off through Huawei DeviceRestrictionManager. Both public methods
 * funnel into one private helper that takes a disabled flag, so enabling sends false, disabling
 * sends true, and the Huawei result is returned.
 */
package com.zalnerex.system.huawei

import android.content.ComponentName

import com.huawei.android.app.admin.DeviceRestrictionManager
import com.zalnerex.system.common.compat.SettingPolicyDefault

class SettingPolicyHW(private val componentName: ComponentName) : SettingPolicyDefault() {
    override fun setSettingEnabled(): Boolean {
        return setSettingsApplicationDisabled(false)
    }

    override fun setSettingDisabled(): Boolean {
        return setSettingsApplicationDisabled(true)
    }

    private fun setSettingsApplicationDisabled(status: Boolean): Boolean {
        return DeviceRestrictionManager().setSettingsApplicationDisabled(componentName, status)
    }
}
