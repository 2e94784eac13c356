/*
 * Base license policy in which activating, deactivating and querying the free and paid licenses
 * all throw UnSupportException. The two queries throw rather than return false, so an unsupported
 * device is not mistaken for an unlicensed one.
 */
package com.zalnerex.system.common.compat

import com.zalnerex.system.common.ILicensePolicy
import com.zalnerex.system.common.UnSupportException

open class LicensePolicyDefault : ILicensePolicy {
    override fun activateFreeLicense(freeLicenseKey: String): Unit = throw UnSupportException()

    override fun activatePayLicense(payLicenseKey: String): Unit = throw UnSupportException()

    override fun unActivateFreeLicense(): Unit = throw UnSupportException()

    override fun unActivatePayLicense(): Unit = throw UnSupportException()

    override fun isFreeLicenseActived(): Boolean = throw UnSupportException()

    override fun isPayLicenseActived(): Boolean = throw UnSupportException()
}
