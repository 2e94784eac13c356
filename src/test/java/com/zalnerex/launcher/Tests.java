package com.zalnerex.launcher;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waits for work that background threads hand back to the main looper. */
final class Tests {
    private Tests() {
    }

    static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            T t = value.call();
            if (t != null) return t;
            Thread.sleep(100);
        }
        return null;
    }
}
