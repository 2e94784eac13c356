// Stand-in for the maker's provider library class CPVDReceiver; only the members this project calls.
package com.zalnerex.provider.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CPVDReceiver extends BroadcastReceiver {
    public static final String ACTION_RESOURCE_UPDATE = "com.zalnerex.provider.action.RESOURCE_UPDATE";
    public static final String ACTION_LAUNCHER_LOGOUT = "com.zalnerex.provider.action.LAUNCHER_LOGOUT";
    public static final String ACTION_SESSION_RESET = "com.zalnerex.provider.action.SESSION_RESET";
    public static final String ACTION_SESSION_FAILED = "com.zalnerex.provider.action.SESSION_FAILED";
    public static final String EXTRA_APP_CODE = "appCode";
    public static final String EXTRA_DATA_CODE = "dataCode";

    private final String appCode;
    private final BroadcastCallback callback;

    public CPVDReceiver(String appCode, BroadcastCallback callback) {
        this.appCode = appCode;
        this.callback = callback;
    }

    static IntentFilter intentFilter() {
        IntentFilter filter = new IntentFilter(ACTION_RESOURCE_UPDATE);
        filter.addAction(ACTION_LAUNCHER_LOGOUT);
        filter.addAction(ACTION_SESSION_RESET);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RESOURCE_UPDATE.equals(action)) {
            if (appCode == null || appCode.equals(intent.getStringExtra(EXTRA_APP_CODE))) {
                callback.onResourceUpdate(intent.getStringExtra(EXTRA_DATA_CODE));
            }
        } else if (ACTION_LAUNCHER_LOGOUT.equals(action)) {
            callback.onLauncherLogout();
        } else if (ACTION_SESSION_RESET.equals(action)) {
            callback.onSessionReset(context);
        }
    }

    public abstract static class BroadcastCallback {
        public void onResourceUpdate(String dataCode) {
        }

        public void onLauncherLogout() {
        }

        public void onSessionReset(Context context) {
        }
    }
}
