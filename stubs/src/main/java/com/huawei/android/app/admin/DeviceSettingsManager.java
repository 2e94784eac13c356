// Stand-in for the Huawei MDM SDK class DeviceSettingsManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

public class DeviceSettingsManager {
    private static volatile boolean timeAndDateSetDisabled;
    private static volatile boolean addUserDisabled;

    public boolean isTimeAndDateSetDisabled(ComponentName admin) {
        return timeAndDateSetDisabled;
    }

    public boolean setTimeAndDateSetDisabled(ComponentName admin, boolean disabled) {
        timeAndDateSetDisabled = disabled;
        return true;
    }

    public boolean setAddUserDisabled(ComponentName admin, boolean disabled) {
        addUserDisabled = disabled;
        return true;
    }
}
