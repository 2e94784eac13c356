package com.zalnerex.launcher;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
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

    /** Runs the services the app has started since, as the system would: those of the given classes; others are dropped. */
    @SuppressWarnings("unchecked")
    static void runServices(Class<? extends Service>... classes) {
        ShadowApplication app = org.robolectric.Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            for (Class<? extends Service> c : classes) {
                if (intent.getComponent() != null && c.getName().equals(intent.getComponent().getClassName())) {
                    Robolectric.buildService(c, intent).create().startCommand(0, 1);
                }
            }
        }
    }
}
