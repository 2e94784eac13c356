/*
 * findViewById wrappers that accept a null container and cast the result to the caller's expected
 * view type.
 */
package com.zalnerex.launcher.common.util;

import android.app.Activity;
import android.view.View;

public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int id) {
        // A wrong expected type fails with ClassCastException at the caller's assignment, not
        // inside this method.
        return view == null ? null : (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }
}
