// Stand-in for the maker's view library class com.xh.view.ToastUtil; only the members this project calls.
package com.xh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts from any thread; with replaceLast the toast still showing is cancelled first. */
public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast lastToast;

    private ToastUtil() {
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(Context context, String msg, boolean replaceLast) {
        show(context, msg, Toast.LENGTH_SHORT, replaceLast);
    }

    public static void showLong(Context context, String msg, boolean replaceLast) {
        show(context, msg, Toast.LENGTH_LONG, replaceLast);
    }

    public static void showLong(Context context, int resId, boolean replaceLast) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG, replaceLast);
        }
    }

    private static void show(final Context context, final String msg, final int duration, final boolean replaceLast) {
        if (context == null || msg == null || msg.isEmpty()) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (replaceLast && lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(context.getApplicationContext(), msg, duration);
                lastToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
