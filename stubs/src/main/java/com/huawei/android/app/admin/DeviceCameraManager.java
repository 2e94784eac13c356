// Stand-in for the Huawei MDM SDK class DeviceCameraManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

public class DeviceCameraManager {
    private static volatile boolean videoDisabled;

    public boolean setVideoDisabled(ComponentName admin, boolean disabled) {
        videoDisabled = disabled;
        return true;
    }
}
