// Stand-in for the Knox 2 SDK (android.app.enterprise) class ApplicationPolicy: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package android.app.enterprise;

import android.content.ComponentName;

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
        disabledApps.remove(packageName);
        return true;
    }

    public synchronized boolean setDisableApplication(String packageName) {
        disabledApps.add(packageName);
        return true;
    }

    public boolean wipeApplicationData(String packageName) {
        return packageName != null && !packageName.isEmpty();
    }

    public boolean installApplication(String apkFilePath, boolean installOnSdCard) {
        return apkFilePath != null && new File(apkFilePath).isFile();
    }

    public synchronized List<String> uninstallApplications(List<String> packageNames) {
        List<String> removed = new ArrayList<>(packageNames);
        removed.removeAll(uninstallBlocked);
        return removed;
    }

    public synchronized void setApplicationUninstallationEnabled(String packageName) {
        uninstallBlocked.remove(packageName);
    }

    public synchronized void setApplicationUninstallationDisabled(String packageName) {
        uninstallBlocked.add(packageName);
    }

    public synchronized boolean setApplicationComponentState(ComponentName componentName, boolean enable) {
        if (enable) disabledComponents.remove(componentName);
        else disabledComponents.add(componentName);
        return true;
    }

    public synchronized boolean stopApp(String packageName) {
        return !forceStopBlackList.contains(packageName);
    }

    public synchronized boolean addPackagesToNotificationWhiteList(List<String> packageNames, boolean defaultBlackList) {
        notificationWhiteList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removePackagesFromNotificationWhiteList(List<String> packageNames) {
        notificationWhiteList.removeAll(packageNames);
        return true;
    }

    public synchronized boolean clearPackagesFromNotificationList() {
        notificationWhiteList.clear();
        return true;
    }

    public synchronized boolean setDefaultApplication(String task, ComponentName componentName) {
        defaultApplications.put(task, componentName);
        return true;
    }

    public synchronized boolean removeDefaultApplication(String task, ComponentName componentName) {
        return componentName.equals(defaultApplications.get(task)) && defaultApplications.remove(task) != null;
    }

    public synchronized boolean addPackagesToForceStopBlackList(List<String> packageNames) {
        forceStopBlackList.addAll(packageNames);
        return true;
    }

    public synchronized boolean removePackagesFromForceStopBlackList(List<String> packageNames) {
        forceStopBlackList.removeAll(packageNames);
        return true;
    }

    public synchronized List<String> getPackagesFromForceStopBlackList() {
        return new ArrayList<>(forceStopBlackList);
    }
}
