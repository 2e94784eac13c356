// Stand-in for the Huawei MDM SDK class DeviceNetworkManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

public class DeviceNetworkManager {
    private static volatile int resetCount;

    public void resetNetworkSetting(ComponentName admin) {
        resetCount++;
    }
}
