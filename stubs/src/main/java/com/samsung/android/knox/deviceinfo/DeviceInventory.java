// Stand-in for the Knox SDK class DeviceInventory; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.deviceinfo;

import android.os.Build;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

public class DeviceInventory {
    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        EnterpriseLicenseManager.checkLicensed();
        return Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;
    }
}
