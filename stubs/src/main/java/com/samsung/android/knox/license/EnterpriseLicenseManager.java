// Stand-in for the Knox SDK class EnterpriseLicenseManager (standard licence): a licence server stand-in, it refuses every activation, so no licence is ever active; only the members this project calls.
package com.samsung.android.knox.license;

import android.content.Context;

public class EnterpriseLicenseManager {
    private static EnterpriseLicenseManager instance;

    public static synchronized EnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseLicenseManager();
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

    /** The stand-in's own check for its policy stand-ins: the device refuses a policy call without an active licence (SecurityException), as the SDK does. */
    public static void checkLicensed() {
        if (!getInstance(null).isLicenseActivated()) throw new SecurityException("no active Knox licence");
    }
}
