// Stand-in for the Knox 2 SDK (android.app.enterprise) class PhoneRestrictionPolicy: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package android.app.enterprise;

public class PhoneRestrictionPolicy {
    private volatile boolean emergencyCallOnly;

    public boolean setEmergencyCallOnly(boolean enable) {
        emergencyCallOnly = enable;
        return true;
    }
}
