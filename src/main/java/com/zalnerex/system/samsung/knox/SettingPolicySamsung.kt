/*
 * Disables or re-enables the system Settings app by package name, and hides Settings items or
 * developer options through Knox 2 calls. Each method returns whether Knox accepted the change.
 */
package com.zalnerex.system.samsung.knox

import android.app.enterprise.knoxcustom.KnoxCustomManager
import android.content.Context
import com.zalnerex.system.common.compat.SettingPolicyDefault

class SettingPolicySamsung(context: Context) : SettingPolicyDefault() {

    private val policy = SamsungPolicy(context)

    override fun setSettingDisabled(): Boolean {
        return policy.applicationPolicy().setDisableApplication(SETTINGS)
    }

    override fun setSettingEnabled(): Boolean {
        return policy.applicationPolicy().setEnableApplication(SETTINGS)
    }

    /**
     * state true hides every Settings item except Wi-Fi.
     */
    override fun setSettingsHiddenState(state: Boolean): Boolean {
        // The xor takes the Wi-Fi bit out of the all-items mask, given that SETTINGS_ALL contains
        // that bit. A negative code counts as failure.
        return KnoxCustomManager.getInstance().setSettingsHiddenState(
            state,
            KnoxCustomManager.SETTINGS_ALL xor KnoxCustomManager.SETTINGS_WIFI
        ) >= 0
    }

    override fun setDevelopHiddenState(state: Boolean): Boolean {
        // Inverted: hiding (state true) means disallowing developer mode.
        return policy.restrictionPolicy().allowDeveloperMode(!state)
    }

    companion object {
        const val SETTINGS = "com.android.settings"
    }
}
