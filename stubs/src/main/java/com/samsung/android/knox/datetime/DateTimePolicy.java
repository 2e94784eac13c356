// Stand-in for the Knox SDK class DateTimePolicy: keeps the policy in memory (one state for the device) and answers it back; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.datetime;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

import java.util.TimeZone;

public class DateTimePolicy {
    private volatile boolean automaticTime;
    private volatile String timeZone;

    public boolean setTimeZone(String timeZoneId) {
        licensed();
        if (!TimeZone.getTimeZone(timeZoneId).getID().equals(timeZoneId)) {
            return false;
        }
        timeZone = timeZoneId;
        return true;
    }

    public boolean getAutomaticTime() {
        licensed();
        return automaticTime;
    }

    public boolean setAutomaticTime(boolean enable) {
        licensed();
        automaticTime = enable;
        return true;
    }

    /** The device refuses a policy call without an active licence, as the SDK does. */
    private static void licensed() {
        if (!EnterpriseLicenseManager.getInstance(null).isLicenseActivated()) throw new SecurityException("no active Knox licence");
    }
}
