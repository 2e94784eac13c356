/*
 * Opens the system Wi-Fi settings screen from an activity. When no activity handles the intent, an
 * error toast is shown instead of the exception escaping.
 */
package com.zalnerex.launcher.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.zalnerex.launcher.common.widget.CustomToast;

/**
 * 打开系统设置页面
 */
public class SettingsHelper {

    public static void openWifiSettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            CustomToast.showErrorToast("无法打开WLAN设置");
        }
    }
}
