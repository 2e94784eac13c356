// Stand-in for the Knox 2 SDK (android.app.enterprise) class DeviceInventory; only the members this project calls.
package android.app.enterprise;

import android.os.Build;

public class DeviceInventory {
    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        return Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;
    }
}
