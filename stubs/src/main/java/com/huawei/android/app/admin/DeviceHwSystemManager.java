// Stand-in for the Huawei MDM SDK class DeviceHwSystemManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class DeviceHwSystemManager {
    private static final Set<String> SUPER_WHITE_LIST = new LinkedHashSet<>();

    public boolean setSuperWhiteListForHwSystemManger(ComponentName admin, ArrayList<String> packageNames) {
        synchronized (SUPER_WHITE_LIST) {
            SUPER_WHITE_LIST.addAll(packageNames);
            return true;
        }
    }

    public boolean removeSuperWhiteListForHwSystemManger(ComponentName admin, ArrayList<String> packageNames) {
        synchronized (SUPER_WHITE_LIST) {
            SUPER_WHITE_LIST.removeAll(packageNames);
            return true;
        }
    }

    public ArrayList<String> getSuperWhiteListForHwSystemManger(ComponentName admin) {
        synchronized (SUPER_WHITE_LIST) {
            return new ArrayList<>(SUPER_WHITE_LIST);
        }
    }
}
