/*
 * Activates, deactivates and queries the two Samsung licences by forwarding each call to the
 * license managers that SamsungPolicy fetches for this context. Nothing is cached here, because
 * every call asks SamsungPolicy for the manager again, so the calls can come in any order.
 */
package com.zalnerex.system.samsung.knox

import android.content.Context
import com.zalnerex.system.common.compat.LicensePolicyDefault

/**
 * Free = standard (ELM) licence, pay = Knox (KLM) licence.
 */
class LicensePolicySamsung(context: Context) : LicensePolicyDefault() {

    private val policy = SamsungPolicy(context)

    override fun activateFreeLicense(freeLicenseKey: String) {
        policy.licenseManager().activateLicense(freeLicenseKey)
    }

    override fun activatePayLicense(payLicenseKey: String) {
        policy.knoxLicenseManager().activateLicense(payLicenseKey)
    }

    override fun unActivateFreeLicense() {
        policy.licenseManager().deActivateLicense()
    }

    override fun unActivatePayLicense() {
        policy.knoxLicenseManager().deActivateLicense()
    }

    override fun isFreeLicenseActived(): Boolean {
        return policy.licenseManager().isLicenseActivated
    }

    override fun isPayLicenseActived(): Boolean {
        return policy.knoxLicenseManager().isLicenseActivated
    }
}
