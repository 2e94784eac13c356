/*
 * Carries a route path and optional extras until a navigate call; each navigate asks ZRouter for
 * the activity class registered under the path, builds an explicit Intent with the extras and
 * starts it. An unknown path only logs a warning and starts nothing.
 */
package com.zalnerex.launcher.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * One navigation request built by {@link ZRouter#build(String)}: the path plus the extras to pass.
 */
public class Postcard {
    private final String path;
    private Bundle extras;

    Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Starts from the application context as a new task.
     */
    public void navigate() {
        navigate(null);
    }

    public void navigate(Context context) {
        Intent intent = buildIntent(context);
        if (intent == null) {
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, as the application-context fallback is.
        Context from = context != null ? context : ZRouter.getContext();
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * requestCode -1 starts without waiting for a result.
     */
    public void navigate(Activity activity, int requestCode) {
        Intent intent = buildIntent(activity);
        if (intent == null) {
            return;
        }
        // Any other code goes to startActivityForResult, so the result comes back to that
        // activity's onActivityResult with this code.
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Intent buildIntent(Context context) {
        Class<?> target = ZRouter.findActivity(path);
        if (target == null) {
            Log.w("ZRouter", "no activity for path " + path);
            return null;
        }
        Intent intent = new Intent(context != null ? context : ZRouter.getContext(), target);
        if (extras != null) {
            // Extras are copied in when the Intent is built; a Bundle set afterwards affects only
            // later navigate calls.
            intent.putExtras(extras);
        }
        return intent;
    }
}
