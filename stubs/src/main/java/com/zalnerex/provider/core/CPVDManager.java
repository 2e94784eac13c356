// Stand-in for the maker's provider library class CPVDManager; only the members this project calls.
package com.zalnerex.provider.core;

import android.content.Context;
import android.os.Build;

public class CPVDManager {
    private static Context sContext;

    /** Listens for the CPVD broadcasts meant for the app with the given code. */
    public static void registerCPVD(Context context, String appCode, CPVDReceiver.BroadcastCallback callback) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sContext = app;
        CPVDReceiver receiver = new CPVDReceiver(appCode, callback);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, CPVDReceiver.intentFilter(), Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, CPVDReceiver.intentFilter());
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
