// Stand-in for the Knox 2 SDK (android.app.enterprise) class DateTimePolicy: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package android.app.enterprise;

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
