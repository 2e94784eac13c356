// Stand-in for the vendor-customised Samsung device service (notification white list, auto-run list): keeps the lists in memory and answers them back; only the members this project calls.
package com.samsung.android.knox.custom;

import android.content.Context;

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
        notificationWhiteList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removePackagesFromNotificationWhiteList(List<String> packageNames) {
        notificationWhiteList.removeAll(packageNames);
        return true;
    }

    public synchronized boolean clearPackagesFromNotificationWhiteList() {
        notificationWhiteList.clear();
        return true;
    }

    public synchronized boolean addAppAutoRunningList(List<String> packageNames) {
        autoRunningList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removeAppAutoRunningList(List<String> packageNames) {
        autoRunningList.removeAll(packageNames);
        return true;
    }

    public synchronized List<String> getAppAutoRunningList() {
        return new ArrayList<>(autoRunningList);
    }
}
