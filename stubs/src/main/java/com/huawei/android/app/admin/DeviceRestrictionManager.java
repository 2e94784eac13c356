// Stand-in for the Huawei MDM SDK class DeviceRestrictionManager: keeps the policy in memory (one state for the device) and answers it back; only the members this project calls.
package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceRestrictionManager {
    private static final ConcurrentHashMap<String, Boolean> DISABLED = new ConcurrentHashMap<>();

    /**
     * Only this static map changes and each admin argument is ignored, whereas the Huawei SDK
     * applies these restrictions to the device itself.
     */
    private static boolean set(String key, boolean disabled) {
        DISABLED.put(key, disabled);
        return true;
    }

    private static boolean get(String key) {
        Boolean disabled = DISABLED.get(key);
        return disabled != null && disabled;
    }

    public void setAdbDisabled(ComponentName admin, boolean disabled) {
        set("adb", disabled);
    }

    public void setExternalStorageDisabled(ComponentName admin, boolean disabled) {
        set("externalStorage", disabled);
    }

    public void setUSBDataDisabled(ComponentName admin, boolean disabled) {
        set("usbData", disabled);
    }

    public void setSafeModeDisabled(ComponentName admin, boolean disabled) {
        set("safeMode", disabled);
    }

    public void setWifiDisabled(ComponentName admin, boolean disabled) {
        set("wifi", disabled);
    }

    public boolean setScreenCaptureDisabled(ComponentName admin, boolean disabled) {
        return set("screenCapture", disabled);
    }

    public boolean setClipboardDisabled(ComponentName admin, boolean disabled) {
        return set("clipboard", disabled);
    }

    public boolean isClipboardDisabled(ComponentName admin) {
        return get("clipboard");
    }

    public boolean setSettingsApplicationDisabled(ComponentName admin, boolean disabled) {
        return set("settingsApplication", disabled);
    }
}
