// Stand-in for the maker's util library class com.zaze.utils.log.ZLog; only the members this project calls.
package com.zaze.utils.log;

import android.util.Log;

public class ZLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
