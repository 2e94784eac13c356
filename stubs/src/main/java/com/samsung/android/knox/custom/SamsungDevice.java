// Stand-in for the vendor-customised Samsung device service (notification white list, auto-run list): keeps the lists in memory and answers them back; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.custom;

import android.content.Context;

import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SamsungDevice {
    private static SamsungDevice instance;
    private final Set<String> notificationWhiteList = new LinkedHashSet<>();
    private final Set<String> autoRunningList = new LinkedHashSet<>();

    public static synchronized SamsungDevice getInstance(Context context) {
        if (instance == null) instance = new SamsungDevice();
        return instance;
    }

    public synchronized boolean addPackagesToNotificationWhiteList(List<String> packageNames) {
        licensed();
        notificationWhiteList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removePackagesFromNotificationWhiteList(List<String> packageNames) {
        licensed();
        notificationWhiteList.removeAll(packageNames);
        return true;
    }

    public synchronized boolean clearPackagesFromNotificationWhiteList() {
        licensed();
        notificationWhiteList.clear();
        return true;
    }

    public synchronized boolean addAppAutoRunningList(List<String> packageNames) {
        licensed();
        autoRunningList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removeAppAutoRunningList(List<String> packageNames) {
        licensed();
        autoRunningList.removeAll(packageNames);
        return true;
    }

    public synchronized List<String> getAppAutoRunningList() {
        licensed();
        return new ArrayList<>(autoRunningList);
    }

    /** The device refuses a policy call without an active licence, as the SDK does. */
    private static void licensed() {
        if (!KnoxEnterpriseLicenseManager.getInstance(null).isLicenseActivated()) throw new SecurityException("no active Knox licence");
    }
}
