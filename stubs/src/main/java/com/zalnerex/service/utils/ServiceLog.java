// Stand-in for the maker's service library class ServiceLog; only the members this project calls.
package com.zalnerex.service.utils;

import android.util.Log;

public class ServiceLog {
    /** When set, the service library also logs its download events. */
    public static boolean BURY_LOG = false;

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void bury(String tag, String msg) {
        if (BURY_LOG) Log.i(tag, "[bury] " + msg);
    }
}
