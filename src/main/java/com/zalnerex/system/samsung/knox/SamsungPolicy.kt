/*
 * Hands out the Knox 2 policy objects for one Context, so the *Samsung wrappers need not touch
 * EnterpriseDeviceManager themselves. Each policy accessor goes through the manager getter, which
 * calls EnterpriseDeviceManager.getInstance again on every read, so no policy object is held
 * between calls. The two license managers come straight from their own getInstance with the same
 * context.
 */
package com.zalnerex.system.samsung.knox

import android.app.enterprise.ApplicationPolicy
import android.app.enterprise.DateTimePolicy
import android.app.enterprise.DeviceInventory
import android.app.enterprise.EnterpriseDeviceManager
import android.app.enterprise.FirewallPolicy
import android.app.enterprise.LocationPolicy
import android.app.enterprise.PhoneRestrictionPolicy
import android.app.enterprise.RestrictionPolicy
import android.app.enterprise.license.EnterpriseLicenseManager
import android.app.enterprise.license.KnoxEnterpriseLicenseManager
import android.content.Context

/**
 * Knox 2 (android.app.enterprise) 各策略的入口
 */
class SamsungPolicy(private val context: Context) {
    /**
     * Computed on each access, so an instance holds nothing but the context it was built with.
     */
    private val manager: EnterpriseDeviceManager
        get() = EnterpriseDeviceManager.getInstance(context)

    fun applicationPolicy(): ApplicationPolicy = manager.applicationPolicy

    fun dateTimePolicy(): DateTimePolicy = manager.dateTimePolicy

    fun deviceInventory(): DeviceInventory = manager.deviceInventory

    fun phoneRestrictionPolicy(): PhoneRestrictionPolicy = manager.phoneRestrictionPolicy

    fun restrictionPolicy(): RestrictionPolicy = manager.restrictionPolicy

    fun locationPolicy(): LocationPolicy = manager.locationPolicy

    fun firewall(): FirewallPolicy = manager.firewallPolicy

    fun licenseManager(): EnterpriseLicenseManager = EnterpriseLicenseManager.getInstance(context)

    fun knoxLicenseManager(): KnoxEnterpriseLicenseManager = KnoxEnterpriseLicenseManager.getInstance(context)
}
