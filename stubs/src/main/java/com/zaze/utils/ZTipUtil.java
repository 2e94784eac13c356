// Stand-in for the maker's util library class com.zaze.utils.ZTipUtil; only the members this project calls.
package com.zaze.utils;

import android.content.Context;
import android.widget.Toast;

public class ZTipUtil {

    public static void toast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
