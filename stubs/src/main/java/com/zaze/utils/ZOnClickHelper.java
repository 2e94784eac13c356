// Stand-in for the maker's util library class com.zaze.utils.ZOnClickHelper; only the members this project calls.
package com.zaze.utils;

import android.os.SystemClock;
import android.view.View;

/** Sets a click listener that ignores repeat clicks coming within 500 ms. */
public class ZOnClickHelper {
    private static final long INTERVAL = 500L;

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick == 0 || now - lastClick >= INTERVAL) {
                    lastClick = now;
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
    }
}
