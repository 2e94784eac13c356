/*
 * Disables or re-enables the Settings app by package name, and blocks settings changes or
 * developer mode through the shared Knox 3 policy. Each method returns Knox's Boolean.
 */
package com.zalnerex.system.samsung.knox.v3

import android.content.Context
import com.zalnerex.system.common.compat.SettingPolicyDefault

class SettingPolicySamsungV3(context: Context) : SettingPolicyDefault() {

    private val policy = PolicySamsungV3.getInstance(context)

    override fun setSettingDisabled(): Boolean {
        return policy.applicationPolicy().setDisableApplication(SETTINGS)
    }

    override fun setSettingEnabled(): Boolean {
        return policy.applicationPolicy().setEnableApplication(SETTINGS)
    }

    override fun setSettingsHiddenState(state: Boolean): Boolean {
        // Unlike the Knox 2 class, nothing is hidden item by item here: state true forbids all
        // settings changes.
        return policy.restrictionPolicy().allowSettingsChanges(!state)
    }

    override fun setDevelopHiddenState(state: Boolean): Boolean {
        return policy.restrictionPolicy().allowDeveloperMode(!state)
    }

    companion object {
        const val SETTINGS = "com.android.settings"
    }
}
