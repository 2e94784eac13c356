// Stand-in for the Knox SDK class KnoxEnterpriseLicenseManager (paid licence): a licence server stand-in, it refuses every activation, so no licence is ever active; only the members this project calls.
package com.samsung.android.knox.license;

import android.content.Context;

public class KnoxEnterpriseLicenseManager {
    private static KnoxEnterpriseLicenseManager instance;

    public static synchronized KnoxEnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) instance = new KnoxEnterpriseLicenseManager();
        return instance;
    }

    /** Refused: no key is valid. */
    public void activateLicense(String licenseKey) {
    }

    public void deActivateLicense() {
    }

    public boolean isLicenseActivated() {
        return false;
    }
}
