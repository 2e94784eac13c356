/*
 * Reads two facts about the device's networking: the WLAN hardware address and a label for the
 * active connection. The address lookup tries the wlan0 interface first and falls back to the
 * Wi-Fi service's connection info. The label is the SSID on Wi-Fi and the connection type name
 * otherwise.
 */
package com.zalnerex.launcher.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalnerex.launcher.common.base.BaseApplication;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络信息: 无线网卡 MAC, 当前接入点
 */
public class NetworkUtil {

    /**
     * The address comes back as uppercase hex pairs joined by colons, e.g. bytes 0x02, 0xab give
     * "02:AB". The result is an empty string when neither source yields an address.
     */
    public static String getWLANMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                // An interface with no hardware address (null or empty) is passed over, so the
                // loop goes on and can end in the service fallback below.
                if (mac != null && mac.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        if (builder.length() > 0) {
                            builder.append(':');
                        }
                        builder.append(String.format("%02X", b));
                    }
                    return builder.toString();
                }
            }
        } catch (Exception ignored) {
        }
        // This fallback is reached when no wlan0 address was found or the interface enumeration
        // threw. Upper-casing makes both paths return the same case.
        WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac.toUpperCase();
    }

    /**
     * WIFI 下为接入点名称(SSID), 其他网络为网络类型名, 无网络为空串
     */
    public static String getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network, or one that is not yet connected, the result is the empty
        // string.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (info != null && info.getSSID() != null) {
                // Quote characters are removed, so a quoted name such as "Home" is returned as
                // Home.
                return info.getSSID().replace("\"", "");
            }
        }
        // Non-Wi-Fi connections, and Wi-Fi with no SSID available, return the NetworkInfo type
        // name.
        return networkInfo.getTypeName();
    }
}
