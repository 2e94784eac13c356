/*
 * All restriction switches share call, which returns and logs the delegate's Boolean, or returns
 * false with a warning when it throws. For isClipboardAllowed and isHardwareKeyAllow, a false
 * therefore means either not allowed or a failed query. Every message includes its argument, so
 * the log shows the requested state next to the result.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.common.IRestrictionPolicy
import com.zalnerex.system.common.log.MdmLog

/**
 * Wraps another IRestrictionPolicy so every call is logged and never throws; callers get false on
 * any failure.
 */
class RestrictionPolicyProxy(private val policy: IRestrictionPolicy) : IRestrictionPolicy {
    /**
     * Throwable is caught, so Errors from the delegate also become false.
     */
    private inline fun call(message: String, block: () -> Boolean): Boolean {
        return try {
            block().apply { MdmLog.log(TAG, message, this) }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    override fun allowSafeMode(allow: Boolean) = call("允许安全模式 $allow") { policy.allowSafeMode(allow) }

    /**
     * CheckDataUtil.checkSettingStatus calls this with the id from
     * LauncherUtil.getDefaultInputMethod; the id is logged as given.
     */
    override fun setInputMethod(inputMethodClassName: String) =
        call("设置默认输入法 $inputMethodClassName") { policy.setInputMethod(inputMethodClassName) }

    override fun allowFirmwareRecovery(allow: Boolean) = call("允许刷机 $allow") { policy.allowFirmwareRecovery(allow) }

    override fun allowOTAUpgrade(allow: Boolean) = call("允许OTA升级 $allow") { policy.allowOTAUpgrade(allow) }

    override fun allowFactoryReset(allow: Boolean) = call("允许恢复出厂设置 $allow") { policy.allowFactoryReset(allow) }

    override fun allowMultipleUsers(allow: Boolean) = call("允许多用户 $allow") { policy.allowMultipleUsers(allow) }

    override fun allowMultiWindowMode(allow: Boolean) = call("允许多窗口 $allow") { policy.allowMultiWindowMode(allow) }

    override fun setMTPEnabled(enable: Boolean) = call("USB MTP $enable") { policy.setMTPEnabled(enable) }

    override fun isClipboardAllowed() = call("剪切板是否开启") { policy.isClipboardAllowed() }

    override fun setClipboardEnabled(enable: Boolean) = call("剪切板 $enable") { policy.setClipboardEnabled(enable) }

    override fun setCameraState(enable: Boolean) = call("摄像头 $enable") { policy.setCameraState(enable) }

    override fun setSdCardState(enable: Boolean) = call("SD卡 $enable") { policy.setSdCardState(enable) }

    override fun setUsbDebuggingEnabled(enable: Boolean) = call("USB调试 $enable") { policy.setUsbDebuggingEnabled(enable) }

    /**
     * keyCode is logged as a raw int, so the log shows the number rather than a key name.
     */
    override fun allowHardwareKey(keyCode: Int, allow: Boolean) =
        call("硬件按键 $keyCode : $allow") { policy.allowHardwareKey(keyCode, allow) }

    /**
     * On failure this reports the key as not allowed, so false alone does not prove the key is
     * blocked.
     */
    override fun isHardwareKeyAllow(keyCode: Int) = call("硬件按键是否可用 $keyCode") { policy.isHardwareKeyAllow(keyCode) }

    override fun setScreenCapture(enable: Boolean) = call("截屏 $enable") { policy.setScreenCapture(enable) }

    /**
     * Takes no argument; the result is the delegate's own success flag.
     */
    override fun wipeRecentTasks() = call("清理最近任务") { policy.wipeRecentTasks() }

    companion object {
        const val TAG = "RestrictionPolicyProxy"
    }
}
