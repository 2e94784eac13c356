// Stand-in for the Knox 2 SDK (android.app.enterprise) class EnterpriseLicenseManager (standard licence): a licence server stand-in, it refuses every activation, so no licence is ever active; only the members this project calls.
package android.app.enterprise.license;

import android.content.Context;
import android.util.Log;

import com.samsung.android.knox.ContextInfo;

public class EnterpriseLicenseManager {
    private static EnterpriseLicenseManager instance;

    public static synchronized EnterpriseLicenseManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseLicenseManager();
        return instance;
    }

    /** Records an SDK call in the log (the device SDK keeps an audit trail of calls). */
    public static void log(ContextInfo contextInfo, String apiName) {
        Log.v("EnterpriseLicenseManager", apiName + " uid=" + (contextInfo == null ? -1 : contextInfo.mCallerUid));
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
