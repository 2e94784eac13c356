// Stand-in for the Knox SDK class ApplicationPolicy: keeps the policy in memory (one state for the device) and answers it back; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.application;

import android.content.ComponentName;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationPolicy {
    public static final String LAUNCHER_TASK = "launcher";

    private final Set<String> disabledApps = new LinkedHashSet<>();
    private final Set<String> uninstallBlocked = new LinkedHashSet<>();
    private final Set<ComponentName> disabledComponents = new LinkedHashSet<>();
    private final Set<String> notificationWhiteList = new LinkedHashSet<>();
    private final Set<String> forceStopBlackList = new LinkedHashSet<>();
    private final Map<String, ComponentName> defaultApplications = new HashMap<>();

    public synchronized boolean setEnableApplication(String packageName) {
        licensed();
        disabledApps.remove(packageName);
        return true;
    }

    public synchronized boolean setDisableApplication(String packageName) {
        licensed();
        disabledApps.add(packageName);
        return true;
    }

    public boolean wipeApplicationData(String packageName) {
        licensed();
        return packageName != null && !packageName.isEmpty();
    }

    public boolean installApplication(String apkFilePath, boolean installOnSdCard) {
        licensed();
        return apkFilePath != null && new File(apkFilePath).isFile();
    }

    public synchronized List<String> uninstallApplications(List<String> packageNames) {
        licensed();
        List<String> removed = new ArrayList<>(packageNames);
        removed.removeAll(uninstallBlocked);
        return removed;
    }

    public synchronized void setApplicationUninstallationEnabled(String packageName) {
        licensed();
        uninstallBlocked.remove(packageName);
    }

    public synchronized void setApplicationUninstallationDisabled(String packageName) {
        licensed();
        uninstallBlocked.add(packageName);
    }

    public synchronized boolean setApplicationComponentState(ComponentName componentName, boolean enable) {
        licensed();
        if (enable) disabledComponents.remove(componentName);
        else disabledComponents.add(componentName);
        return true;
    }

    public synchronized boolean stopApp(String packageName) {
        licensed();
        return !forceStopBlackList.contains(packageName);
    }

    public synchronized boolean addPackagesToNotificationWhiteList(List<String> packageNames, boolean defaultBlackList) {
        licensed();
        notificationWhiteList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removePackagesFromNotificationWhiteList(List<String> packageNames) {
        licensed();
        notificationWhiteList.removeAll(packageNames);
        return true;
    }

    public synchronized boolean clearPackagesFromNotificationList() {
        licensed();
        notificationWhiteList.clear();
        return true;
    }

    public synchronized boolean setDefaultApplication(String task, ComponentName componentName) {
        licensed();
        defaultApplications.put(task, componentName);
        return true;
    }

    public synchronized boolean removeDefaultApplication(String task, ComponentName componentName) {
        licensed();
        return componentName.equals(defaultApplications.get(task)) && defaultApplications.remove(task) != null;
    }

    public synchronized boolean addPackagesToForceStopBlackList(List<String> packageNames) {
        licensed();
        forceStopBlackList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removePackagesFromForceStopBlackList(List<String> packageNames) {
        licensed();
        forceStopBlackList.removeAll(packageNames);
        return true;
    }

    public synchronized List<String> getPackagesFromForceStopBlackList() {
        licensed();
        return new ArrayList<>(forceStopBlackList);
    }

    /** The device refuses a policy call without an active licence, as the SDK does. */
    private static void licensed() {
        if (!EnterpriseLicenseManager.getInstance(null).isLicenseActivated()) throw new SecurityException("no active Knox licence");
    }
}
