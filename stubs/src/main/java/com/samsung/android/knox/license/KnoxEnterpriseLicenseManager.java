// Stand-in for the Knox SDK class KnoxEnterpriseLicenseManager (paid licence): keeps the activation in memory and answers it back; only the members this project calls.
package com.samsung.android.knox.license;

import android.content.Context;

public class KnoxEnterpriseLicenseManager {
    private static KnoxEnterpriseLicenseManager instance;
    private volatile String activeKey;

    public static synchronized KnoxEnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) instance = new KnoxEnterpriseLicenseManager();
        return instance;
    }

    public void activateLicense(String licenseKey) {
        activeKey = licenseKey == null || licenseKey.trim().isEmpty() ? null : licenseKey;
    }

    public void deActivateLicense() {
        activeKey = null;
    }

    public boolean isLicenseActivated() {
        return activeKey != null;
    }
}
