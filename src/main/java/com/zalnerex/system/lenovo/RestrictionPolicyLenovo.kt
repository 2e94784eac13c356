package com.zalnerex.system.lenovo

import android.content.Context
import android.provider.Settings
import com.zalnerex.system.common.compat.RestrictionPolicyDefault

/**
 * Through the platform settings; needs the system permission WRITE_SECURE_SETTINGS.
 */
class RestrictionPolicyLenovo(private val context: Context) : RestrictionPolicyDefault() {
    override fun setUsbDebuggingEnabled(enable: Boolean): Boolean {
        return Settings.Global.putInt(context.contentResolver, Settings.Global.ADB_ENABLED, if (enable) 1 else 0)
    }

    /**
     * Takes "package/class" of an enabled input method.
     */
    override fun setInputMethod(inputMethodClassName: String): Boolean {
        return Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, inputMethodClassName)
    }
}
