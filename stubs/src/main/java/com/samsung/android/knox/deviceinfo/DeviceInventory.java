// Stand-in for the Knox SDK class DeviceInventory; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.deviceinfo;

import android.os.Build;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

public class DeviceInventory {
    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        licensed();
        return Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;
    }

    /** The device refuses a policy call without an active licence, as the SDK does. */
    private static void licensed() {
        if (!EnterpriseLicenseManager.getInstance(null).isLicenseActivated()) throw new SecurityException("no active Knox licence");
    }
}
