/*
 * Base restriction policy in which each of the seventeen methods throws UnSupportException. Vendor
 * subclasses replace only what they can enforce, as RestrictionPolicyLenovo does for USB debugging
 * and the default input method.
 */
package com.zalnerex.system.common.compat

import com.zalnerex.system.common.IRestrictionPolicy
import com.zalnerex.system.common.UnSupportException

open class RestrictionPolicyDefault : IRestrictionPolicy {
    override fun allowSafeMode(allow: Boolean): Boolean = throw UnSupportException()

    override fun setInputMethod(inputMethodClassName: String): Boolean = throw UnSupportException()

    override fun allowFirmwareRecovery(allow: Boolean): Boolean = throw UnSupportException()

    override fun allowOTAUpgrade(allow: Boolean): Boolean = throw UnSupportException()

    override fun allowFactoryReset(allow: Boolean): Boolean = throw UnSupportException()

    override fun allowMultipleUsers(allow: Boolean): Boolean = throw UnSupportException()

    override fun allowMultiWindowMode(allow: Boolean): Boolean = throw UnSupportException()

    override fun setMTPEnabled(enable: Boolean): Boolean = throw UnSupportException()

    /**
     * This query throws too instead of returning a state, so a caller must be ready for
     * UnSupportException before reading whether the clipboard is allowed.
     */
    override fun isClipboardAllowed(): Boolean = throw UnSupportException()

    override fun setClipboardEnabled(enable: Boolean): Boolean = throw UnSupportException()

    override fun setCameraState(enable: Boolean): Boolean = throw UnSupportException()

    override fun setSdCardState(enable: Boolean): Boolean = throw UnSupportException()

    override fun setUsbDebuggingEnabled(enable: Boolean): Boolean = throw UnSupportException()

    override fun allowHardwareKey(keyCode: Int, allow: Boolean): Boolean = throw UnSupportException()

    /**
     * The per-key query throws the same way; keyCode is passed in as is, with no range check here.
     */
    override fun isHardwareKeyAllow(keyCode: Int): Boolean = throw UnSupportException()

    override fun setScreenCapture(enable: Boolean): Boolean = throw UnSupportException()

    override fun wipeRecentTasks(): Boolean = throw UnSupportException()
}
