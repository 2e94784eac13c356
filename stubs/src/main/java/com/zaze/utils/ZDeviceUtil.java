// Stand-in for the maker's util library class com.zaze.utils.ZDeviceUtil; only the members this project calls.
package com.zaze.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ZDeviceUtil {

    /** The IMEI, or null when there is none or it may not be read. */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
