// Stand-in for the Knox SDK class LocationPolicy: keeps the policy in memory (one state for the device) and answers it back; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.location;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

public class LocationPolicy {
    private volatile boolean gpsOn;

    public boolean startGPS(boolean start) {
        EnterpriseLicenseManager.checkLicensed();
        gpsOn = start;
        return true;
    }
}
