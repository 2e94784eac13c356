/*
 * Process-wide wrapper around the WindowManager, created once by getInstance and then shared. Each
 * of addView, removeView and updateView first checks whether the view is attached to a window.
 * That check makes a repeated add, or a remove or update of a view not on screen, return false
 * instead of reaching the window manager.
 */
package com.zalnerex.launcher.control.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Adds, moves and removes overlay views in the window manager; a view not shown is left alone.
 */
public class FloatingManager {
    private static FloatingManager mInstance;
    private final WindowManager mWindowManager;

    private FloatingManager(Context context) {
        // The application context is used, so the shared instance does not hold on to whichever
        // activity asked first.
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatingManager getInstance(Context context) {
        // Only the first caller's context is used; later calls return the same instance and ignore
        // their argument.
        if (mInstance == null) {
            mInstance = new FloatingManager(context);
        }
        return mInstance;
    }

    public boolean addView(View view, WindowManager.LayoutParams params) {
        if (view.isAttachedToWindow()) {
            return false;
        }
        try {
            mWindowManager.addView(view, params);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean removeView(View view) {
        if (!view.isAttachedToWindow()) {
            return false;
        }
        // Unlike addView, exceptions from removeView and updateViewLayout are not caught here.
        mWindowManager.removeView(view);
        return true;
    }

    public boolean updateView(View view, WindowManager.LayoutParams params) {
        if (!view.isAttachedToWindow()) {
            return false;
        }
        mWindowManager.updateViewLayout(view, params);
        return true;
    }
}
