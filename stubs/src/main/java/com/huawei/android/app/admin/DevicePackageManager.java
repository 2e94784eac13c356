// Stand-in for the Huawei MDM SDK class DevicePackageManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DevicePackageManager {
    private static final Set<String> DISALLOWED_UNINSTALL = new LinkedHashSet<>();
    private static final List<String> INSTALL_REQUESTS = new ArrayList<>();
    private static final List<String> UNINSTALL_REQUESTS = new ArrayList<>();

    public void installPackage(ComponentName admin, String packagePath) {
        synchronized (INSTALL_REQUESTS) {
            INSTALL_REQUESTS.add(packagePath);
        }
    }

    public void uninstallPackage(ComponentName admin, String packageName, boolean keepData) {
        synchronized (UNINSTALL_REQUESTS) {
            UNINSTALL_REQUESTS.add(packageName);
        }
    }

    public void addDisallowedUninstallPackages(ComponentName admin, List<String> packageNames) {
        synchronized (DISALLOWED_UNINSTALL) {
            DISALLOWED_UNINSTALL.addAll(packageNames);
        }
    }

    public void removeDisallowedUninstallPackages(ComponentName admin, List<String> packageNames) {
        synchronized (DISALLOWED_UNINSTALL) {
            DISALLOWED_UNINSTALL.removeAll(packageNames);
        }
    }
}
