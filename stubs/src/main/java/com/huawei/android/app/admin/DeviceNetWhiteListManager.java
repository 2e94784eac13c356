// Stand-in for the Huawei MDM SDK class DeviceNetWhiteListManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DeviceNetWhiteListManager {
    private static final Set<String> APP_WHITE_LIST = new LinkedHashSet<>();
    private static final Set<String> NETWORK_WHITE_LIST = new LinkedHashSet<>();

    public void addNetworkAccessAppWhiteList(ComponentName admin, ArrayList<String> packageNames) {
        synchronized (APP_WHITE_LIST) {
            APP_WHITE_LIST.addAll(packageNames);
        }
    }

    public void cleanNetworkAccessAppWhiteList(ComponentName admin) {
        synchronized (APP_WHITE_LIST) {
            APP_WHITE_LIST.clear();
        }
    }

    public void cleanNetworkAccessWhiteList(ComponentName admin) {
        synchronized (NETWORK_WHITE_LIST) {
            NETWORK_WHITE_LIST.clear();
        }
    }
}
