// Stand-in for the Knox SDK class RestrictionPolicy: keeps the policy in memory (one state for the device) and answers it back; refuses every call without an active licence (SecurityException), as the SDK does; only the members this project calls.
package com.samsung.android.knox.restriction;

import com.samsung.android.knox.license.EnterpriseLicenseManager;

import java.util.concurrent.ConcurrentHashMap;

public class RestrictionPolicy {
    private final ConcurrentHashMap<String, Boolean> allowed = new ConcurrentHashMap<>();

    /**
     * Only records the value in the map and returns true; no device setting such as the camera,
     * Wi-Fi or clipboard changes, unlike the Knox SDK, which applies the restriction to the device
     * itself.
     */
    private boolean set(String key, boolean allow) {
        EnterpriseLicenseManager.checkLicensed();
        allowed.put(key, allow);
        return true;
    }

    private boolean get(String key) {
        EnterpriseLicenseManager.checkLicensed();
        Boolean allow = allowed.get(key);
        return allow == null || allow;
    }

    public boolean allowFirmwareRecovery(boolean allow) { return set("firmwareRecovery", allow); }

    public boolean allowOTAUpgrade(boolean allow) { return set("otaUpgrade", allow); }

    public boolean allowFactoryReset(boolean allow) { return set("factoryReset", allow); }

    public boolean allowSafeMode(boolean allow) { return set("safeMode", allow); }

    public boolean allowMultipleUsers(boolean allow) { return set("multipleUsers", allow); }

    public boolean allowMultiWindowMode(boolean allow) { return set("multiWindow", allow); }

    public boolean allowStatusBarExpansion(boolean allow) { return set("statusBarExpansion", allow); }

    public boolean allowSettingsChanges(boolean allow) { return set("settingsChanges", allow); }

    public boolean allowDeveloperMode(boolean allow) { return set("developerMode", allow); }

    public boolean setUsbDebuggingEnabled(boolean enable) { return set("usbDebugging", enable); }

    public boolean setUsbMediaPlayerAvailability(boolean enable) { return set("usbMediaPlayer", enable); }

    public boolean setSdCardState(boolean enable) { return set("sdCard", enable); }

    public boolean setClipboardEnabled(boolean enable) { return set("clipboard", enable); }

    public boolean isClipboardAllowed() { return get("clipboard"); }

    public boolean setCameraState(boolean enable) { return set("camera", enable); }

    public boolean setScreenCapture(boolean enable) { return set("screenCapture", enable); }

    public boolean setWiFiState(boolean enable) { return set("wifi", enable); }
}
