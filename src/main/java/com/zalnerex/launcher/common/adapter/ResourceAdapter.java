/*
 * Declares view and resource lookups by id that adapters can call.
 */
package com.zalnerex.launcher.common.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The Adapter which using resources
 */
public interface ResourceAdapter {

    <T extends View> T findView(View view, int id);

    /**
     * Returns a resolved color value, not the resource id.
     */
    int getColor(int res);

    String getString(int resId, Object... formatArgs);

    Drawable getDrawable(int resId);

    Bitmap getBitmap(int resId);
}
