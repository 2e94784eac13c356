// Stand-in for the Knox 2 SDK (android.app.enterprise) class LocationPolicy: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package android.app.enterprise;

public class LocationPolicy {
    private volatile boolean gpsOn;

    public boolean startGPS(boolean start) {
        gpsOn = start;
        return true;
    }
}
