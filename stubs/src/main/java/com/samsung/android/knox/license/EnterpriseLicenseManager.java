// Stand-in for the Knox SDK class EnterpriseLicenseManager (standard licence): keeps the activation in memory and answers it back; only the members this project calls.
package com.samsung.android.knox.license;

import android.content.Context;

public class EnterpriseLicenseManager {
    private static EnterpriseLicenseManager instance;
    private volatile String activeKey;

    public static synchronized EnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseLicenseManager();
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
