package com.zalnerex.system.common

/**
 * License Policy
 */
interface ILicensePolicy {
    /**
     * 激活免费License
     *
     * @param freeLicenseKey 免费License Key
     */
    fun activateFreeLicense(freeLicenseKey: String)

    /**
     * 激活集团版License
     *
     * @param payLicenseKey 集团版License Key
     */
    fun activatePayLicense(payLicenseKey: String)

    /**
     * 取消激活免费版
     */
    fun unActivateFreeLicense()

    /**
     * 取消激活集团版
     */
    fun unActivatePayLicense()

    /**
     * 免费License是否已激活
     *
     * @return 是或否
     */
    fun isFreeLicenseActived(): Boolean

    /**
     * 集团版是否已激活
     *
     * @return 是或否
     */
    fun isPayLicenseActived(): Boolean
}
