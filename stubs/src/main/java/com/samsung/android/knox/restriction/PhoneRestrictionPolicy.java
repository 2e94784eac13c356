// Stand-in for the Knox SDK class PhoneRestrictionPolicy: keeps the policy in memory (one state for the device) and answers it back; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.restriction;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

public class PhoneRestrictionPolicy {
    private volatile boolean emergencyCallOnly;

    public boolean setEmergencyCallOnly(boolean enable) {
        EnterpriseLicenseManager.checkLicensed();
        emergencyCallOnly = enable;
        return true;
    }
}
