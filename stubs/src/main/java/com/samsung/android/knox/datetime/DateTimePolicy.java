// Stand-in for the Knox SDK class DateTimePolicy: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.samsung.android.knox.datetime;

import java.util.TimeZone;

public class DateTimePolicy {
    private volatile boolean automaticTime;
    private volatile String timeZone;

    public boolean setTimeZone(String timeZoneId) {
        if (!TimeZone.getTimeZone(timeZoneId).getID().equals(timeZoneId)) {
            return false;
        }
        timeZone = timeZoneId;
        return true;
    }

    public boolean getAutomaticTime() {
        return automaticTime;
    }

    public boolean setAutomaticTime(boolean enable) {
        automaticTime = enable;
        return true;
    }
}
