/*
 * Device-level Knox 3 actions through the shared PolicySamsungV3: reading the serial number, the
 * status-bar pull-down, emergency-call-only mode and removing the lock screen.
 */
package com.zalnerex.system.samsung.knox.v3

import android.app.enterprise.knoxcustom.KnoxCustomManager
import android.content.Context
import com.zalnerex.system.common.compat.DevicePolicyDefault

class DevicePolicySamsungV3(context: Context) : DevicePolicyDefault(context) {

    private val policy = PolicySamsungV3.getInstance(context)

    override fun getSerialNumber(): String {
        // When Knox returns a null serial, the value from the default implementation is used
        // instead.
        return policy.deviceInventory().serialNumber ?: super.getSerialNumber()
    }

    /**
     * state true hides the drop-down status bar.
     */
    override fun setDropMenuHiddenState(state: Boolean): Boolean {
        // Inverted: state true forbids expanding the status bar.
        return policy.restrictionPolicy().allowStatusBarExpansion(!state)
    }

    override fun setEmergencyCallOnly(enable: Boolean): Boolean {
        return policy.phoneRestrictionPolicy().setEmergencyCallOnly(enable)
    }

    override fun removeLockScreen(): Boolean {
        // Negative result codes signal failure
        return KnoxCustomManager.getInstance().removeLockScreen() >= 0
    }
}
