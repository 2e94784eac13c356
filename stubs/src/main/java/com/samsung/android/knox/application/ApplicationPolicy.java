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
        EnterpriseLicenseManager.checkLicensed();
        disabledApps.remove(packageName);
        return true;
    }

    public synchronized boolean setDisableApplication(String packageName) {
        EnterpriseLicenseManager.checkLicensed();
        disabledApps.add(packageName);
        return true;
    }

    /**
     * Returns true for any non-empty name but clears no data, unlike the Knox SDK.
     */
    public boolean wipeApplicationData(String packageName) {
        EnterpriseLicenseManager.checkLicensed();
        return packageName != null && !packageName.isEmpty();
    }

    /**
     * Only checks that the file exists and installs no APK, unlike the Knox SDK.
     */
    public boolean installApplication(String apkFilePath, boolean installOnSdCard) {
        EnterpriseLicenseManager.checkLicensed();
        return apkFilePath != null && new File(apkFilePath).isFile();
    }

    /**
     * Nothing is uninstalled, and the result is the input minus the packages blocked from
     * uninstalling.
     */
    public synchronized List<String> uninstallApplications(List<String> packageNames) {
        EnterpriseLicenseManager.checkLicensed();
        List<String> removed = new ArrayList<>(packageNames);
        removed.removeAll(uninstallBlocked);
        return removed;
    }

    public synchronized void setApplicationUninstallationEnabled(String packageName) {
        EnterpriseLicenseManager.checkLicensed();
        uninstallBlocked.remove(packageName);
    }

    public synchronized void setApplicationUninstallationDisabled(String packageName) {
        EnterpriseLicenseManager.checkLicensed();
        uninstallBlocked.add(packageName);
    }

    public synchronized boolean setApplicationComponentState(ComponentName componentName, boolean enable) {
        EnterpriseLicenseManager.checkLicensed();
        if (enable) disabledComponents.remove(componentName);
        else disabledComponents.add(componentName);
        return true;
    }

    /**
     * No app is stopped, and the result only reflects the force-stop blacklist.
     */
    public synchronized boolean stopApp(String packageName) {
        EnterpriseLicenseManager.checkLicensed();
        return !forceStopBlackList.contains(packageName);
    }

    public synchronized boolean addPackagesToNotificationWhiteList(List<String> packageNames, boolean defaultBlackList) {
        EnterpriseLicenseManager.checkLicensed();
        notificationWhiteList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removePackagesFromNotificationWhiteList(List<String> packageNames) {
        EnterpriseLicenseManager.checkLicensed();
        notificationWhiteList.removeAll(packageNames);
        return true;
    }

    public synchronized boolean clearPackagesFromNotificationList() {
        EnterpriseLicenseManager.checkLicensed();
        notificationWhiteList.clear();
        return true;
    }

    public synchronized boolean setDefaultApplication(String task, ComponentName componentName) {
        EnterpriseLicenseManager.checkLicensed();
        defaultApplications.put(task, componentName);
        return true;
    }

    public synchronized boolean removeDefaultApplication(String task, ComponentName componentName) {
        EnterpriseLicenseManager.checkLicensed();
        return componentName.equals(defaultApplications.get(task)) && defaultApplications.remove(task) != null;
    }

    public synchronized boolean addPackagesToForceStopBlackList(List<String> packageNames) {
        EnterpriseLicenseManager.checkLicensed();
        forceStopBlackList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removePackagesFromForceStopBlackList(List<String> packageNames) {
        EnterpriseLicenseManager.checkLicensed();
        forceStopBlackList.removeAll(packageNames);
        return true;
    }

    public synchronized List<String> getPackagesFromForceStopBlackList() {
        EnterpriseLicenseManager.checkLicensed();
        return new ArrayList<>(forceStopBlackList);
    }
}
