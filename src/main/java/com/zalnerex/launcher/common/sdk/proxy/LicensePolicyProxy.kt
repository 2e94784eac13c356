/*
 * Each licence operation runs inside call. The activate and deactivate methods return nothing, so
 * their blocks end in true, and the log shows true whenever the delegate did not throw. The two
 * activation queries return the delegate's answer, or false on failure. So an exception reads the
 * same as not activated.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.common.ILicensePolicy
import com.zalnerex.system.common.log.MdmLog

/**
 * Wraps another ILicensePolicy so every call is logged and never throws; the state queries read
 * false on any failure.
 */
class LicensePolicyProxy(private val policy: ILicensePolicy) : ILicensePolicy {
    private inline fun call(message: String, block: () -> Boolean): Boolean {
        return try {
            block().apply { MdmLog.log(TAG, message, this) }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    /**
     * The key is passed to the delegate but kept out of the log message, which names only the
     * action.
     */
    override fun activateFreeLicense(freeLicenseKey: String) {
        call("激活免费License") { policy.activateFreeLicense(freeLicenseKey); true }
    }

    override fun activatePayLicense(payLicenseKey: String) {
        call("激活集团版License") { policy.activatePayLicense(payLicenseKey); true }
    }

    override fun unActivateFreeLicense() {
        call("取消激活免费版") { policy.unActivateFreeLicense(); true }
    }

    override fun unActivatePayLicense() {
        call("取消激活集团版") { policy.unActivatePayLicense(); true }
    }

    override fun isFreeLicenseActived() = call("免费License是否已激活") { policy.isFreeLicenseActived() }

    override fun isPayLicenseActived() = call("集团版是否已激活") { policy.isPayLicenseActived() }

    companion object {
        const val TAG = "LicensePolicyProxy"
    }
}
