/*
 * One process-wide entry point to the Knox 3 policy objects, used by the *SamsungV3 wrappers.
 * getInstance builds it once and keeps the application context. Each policy accessor then re-reads
 * EnterpriseDeviceManager.getInstance through the manager getter, so policy objects are not kept
 * between calls. SamsungDevice and the two license managers come from their own getInstance.
 */
package com.zalnerex.system.samsung.knox.v3

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.application.ApplicationPolicy
import com.samsung.android.knox.custom.SamsungDevice
import com.samsung.android.knox.datetime.DateTimePolicy
import com.samsung.android.knox.deviceinfo.DeviceInventory
import com.samsung.android.knox.license.EnterpriseLicenseManager
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import com.samsung.android.knox.location.LocationPolicy
import com.samsung.android.knox.net.firewall.Firewall
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy
import com.samsung.android.knox.restriction.RestrictionPolicy

/**
 * Knox 3 (com.samsung.android.knox) 各策略的入口，进程内唯一
 */
class PolicySamsungV3 private constructor(private val context: Context) {

    private val manager: EnterpriseDeviceManager
        get() = EnterpriseDeviceManager.getInstance(context)

    fun applicationPolicy(): ApplicationPolicy = manager.applicationPolicy

    fun dateTimePolicy(): DateTimePolicy = manager.dateTimePolicy

    fun deviceInventory(): DeviceInventory = manager.deviceInventory

    fun phoneRestrictionPolicy(): PhoneRestrictionPolicy = manager.phoneRestrictionPolicy

    fun restrictionPolicy(): RestrictionPolicy = manager.restrictionPolicy

    fun locationPolicy(): LocationPolicy = manager.locationPolicy

    fun firewall(): Firewall = manager.firewall

    fun samsungDevice(): SamsungDevice = SamsungDevice.getInstance(context)

    fun licenseManager(): EnterpriseLicenseManager = EnterpriseLicenseManager.getInstance(context)

    fun knoxLicenseManager(): KnoxEnterpriseLicenseManager = KnoxEnterpriseLicenseManager.getInstance(context)

    companion object {
        // Volatile, so a thread that skips the lock still sees a fully built instance.
        @Volatile
        private var instance: PolicySamsungV3? = null

        @JvmStatic
        fun getInstance(context: Context): PolicySamsungV3 {
            // Double-checked locking: the fast path reads without a lock, and the second check
            // inside synchronized stops two threads from each building an instance. The first
            // caller's context wins, and later contexts are ignored.
            return instance ?: synchronized(this) {
                // The application context is kept so the singleton holds no Activity. When that is
                // null, the given context is used as it is.
                instance ?: PolicySamsungV3(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
