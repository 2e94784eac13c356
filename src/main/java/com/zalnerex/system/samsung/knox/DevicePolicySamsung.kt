/*
 * Overrides three device operations: serial number from device inventory, emergency-call-only mode
 * from phone restrictions, and lock-screen removal through KnoxCustomManager, turning its result
 * code into a Boolean; other members come from DevicePolicyDefault.
 */
package com.zalnerex.system.samsung.knox

import android.content.Context
import android.app.enterprise.knoxcustom.KnoxCustomManager
import com.zalnerex.system.common.compat.DevicePolicyDefault

class DevicePolicySamsung(val context: Context) : DevicePolicyDefault(context) {
    private val policy = com.zalnerex.system.samsung.knox.SamsungPolicy(context)

    override fun getSerialNumber(): String {
        // A null inventory serial falls back to the default implementation's value.
        return policy.deviceInventory().serialNumber ?: super.getSerialNumber()
    }

    override fun setEmergencyCallOnly(enable: Boolean): Boolean {
        return policy.phoneRestrictionPolicy().setEmergencyCallOnly(enable)
    }

    override fun removeLockScreen(): Boolean {
        // Negative result codes signal failure
        return KnoxCustomManager.getInstance().removeLockScreen() >= 0
    }
}
