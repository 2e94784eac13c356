// Stand-in for the Knox SDK firewall: keeps the rules in memory (one state for the device) and answers them back; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.net.firewall;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Firewall {
    private final Set<String> allowApps = new LinkedHashSet<>();
    private final Set<String> denyApps = new LinkedHashSet<>();
    /** Each entry: package names, denied domains, allowed domains. */
    private final List<List<List<String>>> domainRules = new ArrayList<>();
    private volatile boolean enabled;

    public synchronized boolean addAppRules(List<String> packageNames, boolean allow) {
        EnterpriseLicenseManager.checkLicensed();
        (allow ? allowApps : denyApps).addAll(packageNames);
        (allow ? denyApps : allowApps).removeAll(packageNames);
        return true;
    }

    public synchronized boolean addDomainRules(List<String> packageNames, List<String> denyDomains, List<String> allowDomains) {
        EnterpriseLicenseManager.checkLicensed();
        domainRules.add(Arrays.asList(new ArrayList<>(packageNames), new ArrayList<>(denyDomains), new ArrayList<>(allowDomains)));
        return true;
    }

    public synchronized boolean removeAppRules() {
        EnterpriseLicenseManager.checkLicensed();
        allowApps.clear();
        denyApps.clear();
        return true;
    }

    public synchronized boolean removeDomainRules() {
        EnterpriseLicenseManager.checkLicensed();
        domainRules.clear();
        return true;
    }

    public boolean enableFirewall(boolean enable) {
        EnterpriseLicenseManager.checkLicensed();
        enabled = enable;
        return true;
    }
}
