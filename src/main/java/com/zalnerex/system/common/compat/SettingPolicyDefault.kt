/*
 * Base settings policy in which enabling or disabling the settings screen, and hiding it or the
 * developer options, all throw UnSupportException, leaving support to vendor subclasses.
 */
package com.zalnerex.system.common.compat

import com.zalnerex.system.common.ISettingPolicy
import com.zalnerex.system.common.UnSupportException

open class SettingPolicyDefault : ISettingPolicy {
    override fun setSettingDisabled(): Boolean = throw UnSupportException()

    override fun setSettingEnabled(): Boolean = throw UnSupportException()

    override fun setSettingsHiddenState(state: Boolean): Boolean = throw UnSupportException()

    override fun setDevelopHiddenState(state: Boolean): Boolean = throw UnSupportException()
}
