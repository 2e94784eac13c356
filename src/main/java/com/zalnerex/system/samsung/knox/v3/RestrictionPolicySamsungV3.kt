/*
 * Maps the generic restriction calls onto the Knox 3 RestrictionPolicy of the shared
 * PolicySamsungV3, one call per override, each returning Knox's result. Only the input method is
 * set differently, through the android.app.enterprise KnoxCustomManager singleton rather than
 * through PolicySamsungV3.
 */
package com.zalnerex.system.samsung.knox.v3

import android.app.enterprise.knoxcustom.KnoxCustomManager
import android.content.Context
import com.zalnerex.system.common.compat.RestrictionPolicyDefault

class RestrictionPolicySamsungV3(context: Context) : RestrictionPolicyDefault() {

    private val policy = PolicySamsungV3.getInstance(context)

    override fun allowSafeMode(allow: Boolean) = policy.restrictionPolicy().allowSafeMode(allow)

    /**
     * Takes "package/class" or a package name; Knox needs the package.
     */
    override fun setInputMethod(inputMethodClassName: String): Boolean {
        // substringBefore keeps the whole string when there is no slash. So
        // "com.example.ime/.Service" gives "com.example.ime", and a bare package passes through
        // unchanged. Codes of zero or more count as success.
        return KnoxCustomManager.getInstance().setInputMethod(inputMethodClassName.substringBefore('/'), true) >= 0
    }

    override fun allowFirmwareRecovery(allow: Boolean) = policy.restrictionPolicy().allowFirmwareRecovery(allow)

    override fun allowOTAUpgrade(allow: Boolean) = policy.restrictionPolicy().allowOTAUpgrade(allow)

    override fun allowFactoryReset(allow: Boolean) = policy.restrictionPolicy().allowFactoryReset(allow)

    override fun allowMultipleUsers(allow: Boolean) = policy.restrictionPolicy().allowMultipleUsers(allow)

    override fun allowMultiWindowMode(allow: Boolean) = policy.restrictionPolicy().allowMultiWindowMode(allow)

    /**
     * MTP maps onto Knox's USB media-player availability.
     */
    override fun setMTPEnabled(enable: Boolean) = policy.restrictionPolicy().setUsbMediaPlayerAvailability(enable)

    /**
     * Only reads the Knox clipboard flag; nothing is changed.
     */
    override fun isClipboardAllowed() = policy.restrictionPolicy().isClipboardAllowed

    override fun setClipboardEnabled(enable: Boolean) = policy.restrictionPolicy().setClipboardEnabled(enable)

    override fun setCameraState(enable: Boolean) = policy.restrictionPolicy().setCameraState(enable)

    override fun setSdCardState(enable: Boolean) = policy.restrictionPolicy().setSdCardState(enable)

    override fun setUsbDebuggingEnabled(enable: Boolean) = policy.restrictionPolicy().setUsbDebuggingEnabled(enable)

    override fun setScreenCapture(enable: Boolean) = policy.restrictionPolicy().setScreenCapture(enable)
}
