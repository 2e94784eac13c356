// Stand-in for the Knox SDK entry class EnterpriseDeviceManager: one set of in-memory policies for the device; only the members this project calls.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.datetime.DateTimePolicy;
import com.samsung.android.knox.deviceinfo.DeviceInventory;
import com.samsung.android.knox.location.LocationPolicy;
import com.samsung.android.knox.net.firewall.Firewall;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

public class EnterpriseDeviceManager {
    private static EnterpriseDeviceManager instance;

    private final ApplicationPolicy applicationPolicy = new ApplicationPolicy();
    private final DateTimePolicy dateTimePolicy = new DateTimePolicy();
    private final DeviceInventory deviceInventory = new DeviceInventory();
    private final LocationPolicy locationPolicy = new LocationPolicy();
    private final Firewall firewall = new Firewall();
    private final PhoneRestrictionPolicy phoneRestrictionPolicy = new PhoneRestrictionPolicy();
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();

    /**
     * The context is ignored and one instance holds every policy in this process's memory, whereas
     * the Knox SDK's policies act on the device.
     */
    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseDeviceManager();
        return instance;
    }

    public ApplicationPolicy getApplicationPolicy() { return applicationPolicy; }

    public DateTimePolicy getDateTimePolicy() { return dateTimePolicy; }

    public DeviceInventory getDeviceInventory() { return deviceInventory; }

    public LocationPolicy getLocationPolicy() { return locationPolicy; }

    public Firewall getFirewall() { return firewall; }

    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() { return phoneRestrictionPolicy; }

    public RestrictionPolicy getRestrictionPolicy() { return restrictionPolicy; }
}
