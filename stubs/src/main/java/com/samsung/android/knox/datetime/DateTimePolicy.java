// Stand-in for the Knox SDK class DateTimePolicy: keeps the policy in memory (one state for the device) and answers it back; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.datetime;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

import java.util.TimeZone;

public class DateTimePolicy {
    private volatile boolean automaticTime;
    private volatile String timeZone;

    public boolean setTimeZone(String timeZoneId) {
        EnterpriseLicenseManager.checkLicensed();
        if (!TimeZone.getTimeZone(timeZoneId).getID().equals(timeZoneId)) {
            return false;
        }
        timeZone = timeZoneId;
        return true;
    }

    public boolean getAutomaticTime() {
        EnterpriseLicenseManager.checkLicensed();
        return automaticTime;
    }

    public boolean setAutomaticTime(boolean enable) {
        EnterpriseLicenseManager.checkLicensed();
        automaticTime = enable;
        return true;
    }
}
