/*
 * Starts an activity from any Context. The shorter overloads supply a blank Intent and
 * finishCurrent false, and all of them end in the four-argument version.
 */
package com.zalnerex.launcher.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class ActivityUtil {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, false);
    }

    public static void startActivity(Context context, Class<?> cls, boolean finishCurrent) {
        startActivity(context, cls, new Intent(), finishCurrent);
    }

    /**
     * A null context makes this a no-op. Only non-Activity contexts get FLAG_ACTIVITY_NEW_TASK,
     * which Android requires to start an activity outside an activity task. finishCurrent is
     * ignored for them.
     */
    public static void startActivity(Context context, Class<?> cls, Intent intent, boolean finishCurrent) {
        if (context == null) {
            return;
        }
        intent.setClass(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finishCurrent && context instanceof Activity) {
            finish((Activity) context);
        }
    }

    /**
     * Skips null activities and ones already finishing, so a second call does nothing.
     */
    public static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
