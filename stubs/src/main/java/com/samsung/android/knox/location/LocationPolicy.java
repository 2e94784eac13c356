// Stand-in for the Knox SDK class LocationPolicy: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.samsung.android.knox.location;

public class LocationPolicy {
    private volatile boolean gpsOn;

    public boolean startGPS(boolean start) {
        gpsOn = start;
        return true;
    }
}
