// Stand-in for the Knox SDK class PhoneRestrictionPolicy: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.samsung.android.knox.restriction;

public class PhoneRestrictionPolicy {
    private volatile boolean emergencyCallOnly;

    public boolean setEmergencyCallOnly(boolean enable) {
        emergencyCallOnly = enable;
        return true;
    }
}
