// Stand-in for the Knox 2 SDK (android.app.enterprise) class EnterpriseLicenseManager (standard licence): keeps the activation in memory and answers it back; only the members this project calls.
package android.app.enterprise.license;

import android.content.Context;
import android.util.Log;

import com.samsung.android.knox.ContextInfo;

public class EnterpriseLicenseManager {
    private static EnterpriseLicenseManager instance;
    private volatile String activeKey;

    public static synchronized EnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseLicenseManager();
        return instance;
    }

    /** Records an SDK call in the log (the device SDK keeps an audit trail of calls). */
    public static void log(ContextInfo contextInfo, String apiName) {
        Log.v("EnterpriseLicenseManager", apiName + " uid=" + (contextInfo == null ? -1 : contextInfo.mCallerUid));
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
