/*
 * Picks one implementation for each of nine device-policy interfaces and exposes each through a
 * proxy wrapper. Selection happens once, in the object's initializer, by matching the support-type
 * string from DeviceSupportCompat against four literal cases with a fallback. Every branch builds
 * a complete set of nine policies from the same shared context and admin value. Those are then
 * wrapped and stored in read-only fields, so callers always talk to a proxy, never to a vendor
 * class directly. The chosen set stays fixed for the life of the process.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.device.DeviceManager
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.system.common.IApplicationPolicy
import com.zalnerex.system.common.IDateTimePolicy
import com.zalnerex.system.common.IDevicePolicy
import com.zalnerex.system.common.IFirewallPolicy
import com.zalnerex.system.common.ILicensePolicy
import com.zalnerex.system.common.ILocationPolicy
import com.zalnerex.system.common.IRestrictionPolicy
import com.zalnerex.system.common.ISettingPolicy
import com.zalnerex.system.common.IWifiPolicy
import com.zalnerex.system.common.compat.ApplicationPolicyDefault
import com.zalnerex.system.common.compat.DateTimePolicyDefault
import com.zalnerex.system.common.compat.DevicePolicyDefault
import com.zalnerex.system.common.compat.FirewallPolicyDefault
import com.zalnerex.system.common.compat.LicensePolicyDefault
import com.zalnerex.system.common.compat.LocationPolicyDefault
import com.zalnerex.system.common.compat.RestrictionPolicyDefault
import com.zalnerex.system.common.compat.SettingPolicyDefault
import com.zalnerex.system.common.compat.WifiPolicyDefault
import com.zalnerex.system.huawei.ApplicationPolicyHW
import com.zalnerex.system.huawei.DateTimePolicyHW
import com.zalnerex.system.huawei.DevicePolicyHW
import com.zalnerex.system.huawei.FirewallPolicyHW
import com.zalnerex.system.huawei.LicensePolicyHW
import com.zalnerex.system.huawei.LocationPolicyHW
import com.zalnerex.system.huawei.RestrictionPolicyHW
import com.zalnerex.system.huawei.SettingPolicyHW
import com.zalnerex.system.huawei.WifiPolicyHW
import com.zalnerex.system.lenovo.ApplicationPolicyLenovo
import com.zalnerex.system.lenovo.DateTimePolicyLenovo
import com.zalnerex.system.lenovo.DevicePolicyLenovo
import com.zalnerex.system.lenovo.FirewallPolicyLenovo
import com.zalnerex.system.lenovo.LicensePolicyLenovo
import com.zalnerex.system.lenovo.LocationPolicyLenovo
import com.zalnerex.system.lenovo.RestrictionPolicyLenovo
import com.zalnerex.system.lenovo.SettingPolicyLenovo
import com.zalnerex.system.lenovo.WifiPolicyLenovo
import com.zalnerex.system.samsung.knox.ApplicationPolicySamsung
import com.zalnerex.system.samsung.knox.DateTimePolicySamsung
import com.zalnerex.system.samsung.knox.DevicePolicySamsung
import com.zalnerex.system.samsung.knox.FirewallPolicySamsung
import com.zalnerex.system.samsung.knox.LicensePolicySamsung
import com.zalnerex.system.samsung.knox.LocationPolicySamsung
import com.zalnerex.system.samsung.knox.RestrictionPolicySamsung
import com.zalnerex.system.samsung.knox.SettingPolicySamsung
import com.zalnerex.system.samsung.knox.WifiPolicySamsung
import com.zalnerex.system.samsung.knox.v3.ApplicationPolicySamsungV3
import com.zalnerex.system.samsung.knox.v3.DateTimePolicySamsungV3
import com.zalnerex.system.samsung.knox.v3.DevicePolicySamsungV3
import com.zalnerex.system.samsung.knox.v3.FirewallPolicySamsungV3
import com.zalnerex.system.samsung.knox.v3.LicensePolicySamsungV3
import com.zalnerex.system.samsung.knox.v3.LocationPolicySamsungV3
import com.zalnerex.system.samsung.knox.v3.RestrictionPolicySamsungV3
import com.zalnerex.system.samsung.knox.v3.SettingPolicySamsungV3
import com.zalnerex.system.samsung.knox.v3.WifiPolicySamsungV3

/**
 * As a Kotlin object, this is initialized on first access to any member, and the JVM's class
 * initialization makes that happen once even under concurrent first use. If any constructor in the
 * initializer throws, initialization fails with ExceptionInInitializerError and later accesses
 * fail as well.
 */
object PolicyManager {
    /**
     * JvmStatic makes each property a static getter on the class, so Java callers can use
     * PolicyManager.getApplicationPolicyProxy() without going through INSTANCE.
     */
    @JvmStatic
    val applicationPolicyProxy: IApplicationPolicy
    @JvmStatic
    val dateTimePolicyProxy: IDateTimePolicy
    @JvmStatic
    val devicePolicyProxy: IDevicePolicy
    @JvmStatic
    val firewallPolicyProxy: IFirewallPolicy
    @JvmStatic
    val licensePolicyProxy: ILicensePolicy
    @JvmStatic
    val locationPolicyProxy: ILocationPolicy
    @JvmStatic
    val restrictionPolicyProxy: IRestrictionPolicy
    @JvmStatic
    val settingPolicyProxy: ISettingPolicy
    @JvmStatic
    val wifiPolicyProxy: IWifiPolicy

    init {
        // These locals have no initial value, so Kotlin's definite-assignment check forces every
        // branch of the when below to set all nine; a branch that misses one will not compile.
        var applicationPolicy: IApplicationPolicy
        var dateTimePolicy: IDateTimePolicy
        var devicePolicy: IDevicePolicy
        var firewallPolicy: IFirewallPolicy
        var licensePolicy: ILicensePolicy
        var locationPolicy: ILocationPolicy
        var restrictionPolicy: IRestrictionPolicy
        var settingPolicy: ISettingPolicy
        var wifiPolicy: IWifiPolicy
        // The context and the value from DeviceManager.adminReceiver are read once and passed to
        // every constructor that needs them, so all policies in a set share the same instances.
        val context = BaseApplication.getInstance()
        val component = DeviceManager.adminReceiver
        // The match is an exact, case-sensitive string comparison. Any value not listed, including
        // a spelling that differs only in case, selects the else branch's default implementations.
        when (DeviceSupportCompat.getDeviceSupport().getSupportType()) {
            "HUA_WEI" -> {
                // This branch mostly passes the admin value rather than the context. Only the
                // application policy takes both. The device policy takes only the context, and the
                // license and location policies take no arguments.
                applicationPolicy = ApplicationPolicyHW(context, component)
                dateTimePolicy = DateTimePolicyHW(component)
                devicePolicy = DevicePolicyHW(context)
                firewallPolicy = FirewallPolicyHW(component)
                licensePolicy = LicensePolicyHW()
                locationPolicy = LocationPolicyHW()
                restrictionPolicy = RestrictionPolicyHW(component)
                settingPolicy = SettingPolicyHW(component)
                wifiPolicy = WifiPolicyHW(component)
            }
            "LENOVO" -> {
                // Here most constructors take only the context. The license, location and setting
                // policies take no arguments, and the admin value is not used at all.
                applicationPolicy = ApplicationPolicyLenovo(context)
                dateTimePolicy = DateTimePolicyLenovo(context)
                devicePolicy = DevicePolicyLenovo(context)
                firewallPolicy = FirewallPolicyLenovo(context)
                licensePolicy = LicensePolicyLenovo()
                locationPolicy = LocationPolicyLenovo()
                restrictionPolicy = RestrictionPolicyLenovo(context)
                settingPolicy = SettingPolicyLenovo()
                wifiPolicy = WifiPolicyLenovo(context)
            }
            "SAMSUNG" -> {
                // Every class in this branch takes the context alone, and none takes the admin
                // value.
                applicationPolicy = ApplicationPolicySamsung(context)
                dateTimePolicy = DateTimePolicySamsung(context)
                devicePolicy = DevicePolicySamsung(context)
                firewallPolicy = FirewallPolicySamsung(context)
                licensePolicy = LicensePolicySamsung(context)
                locationPolicy = LocationPolicySamsung(context)
                restrictionPolicy = RestrictionPolicySamsung(context)
                settingPolicy = SettingPolicySamsung(context)
                wifiPolicy = WifiPolicySamsung(context)
            }
            "SAMSUNG_V3" -> {
                // This branch has the same constructor shape as the previous one but builds the
                // separate v3 classes, so the two support types never share policy objects.
                applicationPolicy = ApplicationPolicySamsungV3(context)
                dateTimePolicy = DateTimePolicySamsungV3(context)
                devicePolicy = DevicePolicySamsungV3(context)
                firewallPolicy = FirewallPolicySamsungV3(context)
                licensePolicy = LicensePolicySamsungV3(context)
                locationPolicy = LocationPolicySamsungV3(context)
                restrictionPolicy = RestrictionPolicySamsungV3(context)
                settingPolicy = SettingPolicySamsungV3(context)
                wifiPolicy = WifiPolicySamsungV3(context)
            }
            else -> {
                // In the fallback set, only the application and device policies receive the
                // context. The other seven are built with no arguments, so they cannot reach the
                // context or the admin value.
                applicationPolicy = ApplicationPolicyDefault(context)
                dateTimePolicy = DateTimePolicyDefault()
                devicePolicy = DevicePolicyDefault(context)
                firewallPolicy = FirewallPolicyDefault()
                licensePolicy = LicensePolicyDefault()
                locationPolicy = LocationPolicyDefault()
                restrictionPolicy = RestrictionPolicyDefault()
                settingPolicy = SettingPolicyDefault()
                wifiPolicy = WifiPolicyDefault()
            }
        }
        // Each raw policy is wrapped in its matching proxy before being stored. Because the
        // properties are vals assigned only here, code outside this object can reach a policy only
        // through its proxy and cannot replace it later.
        applicationPolicyProxy = ApplicationPolicyProxy(applicationPolicy)
        dateTimePolicyProxy = DateTimePolicyProxy(dateTimePolicy)
        devicePolicyProxy = DevicePolicyProxy(devicePolicy)
        firewallPolicyProxy = FirewallPolicyProxy(firewallPolicy)
        licensePolicyProxy = LicensePolicyProxy(licensePolicy)
        locationPolicyProxy = LocationPolicyProxy(locationPolicy)
        restrictionPolicyProxy = RestrictionPolicyProxy(restrictionPolicy)
        settingPolicyProxy = SettingPolicyProxy(settingPolicy)
        wifiPolicyProxy = WifiPolicyProxy(wifiPolicy)
    }
}
