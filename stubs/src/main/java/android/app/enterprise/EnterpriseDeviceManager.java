// Stand-in for the Knox 2 SDK (android.app.enterprise) entry class EnterpriseDeviceManager: one set of in-memory policies for the device; only the members this project calls.
package android.app.enterprise;

import android.content.Context;

public class EnterpriseDeviceManager {
    private static EnterpriseDeviceManager instance;

    private final ApplicationPolicy applicationPolicy = new ApplicationPolicy();
    private final DateTimePolicy dateTimePolicy = new DateTimePolicy();
    private final DeviceInventory deviceInventory = new DeviceInventory();
    private final LocationPolicy locationPolicy = new LocationPolicy();
    private final FirewallPolicy firewall = new FirewallPolicy();
    private final PhoneRestrictionPolicy phoneRestrictionPolicy = new PhoneRestrictionPolicy();
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseDeviceManager();
        return instance;
    }

    public ApplicationPolicy getApplicationPolicy() { return applicationPolicy; }

    public DateTimePolicy getDateTimePolicy() { return dateTimePolicy; }

    public DeviceInventory getDeviceInventory() { return deviceInventory; }

    public LocationPolicy getLocationPolicy() { return locationPolicy; }

    public FirewallPolicy getFirewallPolicy() { return firewall; }

    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() { return phoneRestrictionPolicy; }

    public RestrictionPolicy getRestrictionPolicy() { return restrictionPolicy; }
}
