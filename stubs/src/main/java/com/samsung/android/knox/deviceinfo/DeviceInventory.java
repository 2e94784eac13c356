// Stand-in for the Knox SDK class DeviceInventory; only the members this project calls.
package com.samsung.android.knox.deviceinfo;

import android.os.Build;

public class DeviceInventory {
    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        return Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;
    }
}
