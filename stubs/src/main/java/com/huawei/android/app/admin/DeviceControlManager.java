// Stand-in for the Huawei MDM SDK class DeviceControlManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

public class DeviceControlManager {
    private static volatile ComponentName defaultLauncher;
    private static volatile String defaultInputMethod;
    private static volatile long sysTime;

    public void setDefaultLauncher(ComponentName admin, String packageName, String className) {
        defaultLauncher = new ComponentName(packageName, className);
    }

    public void clearDefaultLauncher(ComponentName admin) {
        defaultLauncher = null;
    }

    public void setSysTime(ComponentName admin, long millis) {
        sysTime = millis;
    }

    public void setDefaultInputMethod(ComponentName admin, String inputMethod) {
        defaultInputMethod = inputMethod;
    }
}
