// Stand-in for the Huawei MDM SDK class DeviceApplicationManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DeviceApplicationManager {
    private static final Set<String> DISALLOWED_RUNNING = new LinkedHashSet<>();

    public void addDisallowedRunningApp(ComponentName admin, List<String> packageNames) {
        synchronized (DISALLOWED_RUNNING) {
            DISALLOWED_RUNNING.addAll(packageNames);
        }
    }

    public void removeDisallowedRunningApp(ComponentName admin, List<String> packageNames) {
        synchronized (DISALLOWED_RUNNING) {
            DISALLOWED_RUNNING.removeAll(packageNames);
        }
    }
}
