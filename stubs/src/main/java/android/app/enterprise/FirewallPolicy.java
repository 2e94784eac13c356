// Stand-in for the Knox 2 SDK (android.app.enterprise) firewall: keeps the rules in memory (one state for the device) and answers them back; only the members this project calls.
package android.app.enterprise;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FirewallPolicy {
    private final Set<String> allowApps = new LinkedHashSet<>();
    private final Set<String> denyApps = new LinkedHashSet<>();
    /** Each entry: package names, denied domains, allowed domains. */
    private final List<List<List<String>>> domainRules = new ArrayList<>();
    private volatile boolean enabled;

    public synchronized boolean addAppRules(List<String> packageNames, boolean allow) {
        (allow ? allowApps : denyApps).addAll(packageNames);
        (allow ? denyApps : allowApps).removeAll(packageNames);
        return true;
    }

    public synchronized boolean addDomainRules(List<String> packageNames, List<String> denyDomains, List<String> allowDomains) {
        domainRules.add(Arrays.asList(new ArrayList<>(packageNames), new ArrayList<>(denyDomains), new ArrayList<>(allowDomains)));
        return true;
    }

    public synchronized boolean removeAppRules() {
        allowApps.clear();
        denyApps.clear();
        return true;
    }

    public synchronized boolean removeDomainRules() {
        domainRules.clear();
        return true;
    }

    public boolean enableFirewall(boolean enable) {
        enabled = enable;
        return true;
    }
}
