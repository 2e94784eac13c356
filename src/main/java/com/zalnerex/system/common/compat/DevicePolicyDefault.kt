/*
 * Base device policy. Reboot goes through PowerManager and the serial number through
 * MdmUtil.getUUID. initEnvironment and debug do no work, and every remaining operation throws
 * UnSupportException.
 */
package com.zalnerex.system.common.compat

import android.content.Context
import android.os.PowerManager
import com.zalnerex.system.common.IDevicePolicy
import com.zalnerex.system.common.UnSupportException
import com.zalnerex.system.common.util.MdmUtil

open class DevicePolicyDefault(private val context: Context) : IDevicePolicy {
    /**
     * 需要系统权限 REBOOT
     */
    override fun reboot() {
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).reboot(null)
    }

    override fun shoutdown(): Unit = throw UnSupportException()

    override fun startTcpDump(outPath: String): Boolean = throw UnSupportException()

    override fun stopTcpDump(): Boolean = throw UnSupportException()

    /**
     * 无法读取序列号时以设备唯一标识代替
     */
    override fun getSerialNumber(): String {
        return try {
            MdmUtil.getUUID(context)
        } catch (e: SecurityException) {
            // Reached only when getUUID throws SecurityException; other exceptions propagate. A
            // null ANDROID_ID becomes an empty string, so the result is never null.
            android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: ""
        }
    }

    /**
     * Always reports success, so environment setup cannot fail on this class.
     */
    override fun initEnvironment(): Boolean = true

    override fun debug() {
    }

    override fun setDropMenuHiddenState(state: Boolean): Boolean = throw UnSupportException()

    override fun removeLockScreen(): Boolean = throw UnSupportException()

    override fun setEmergencyCallOnly(enable: Boolean): Boolean = throw UnSupportException()

    override fun setSpenPointImageState(state: Boolean): Boolean = throw UnSupportException()
}
