// Stand-in for the maker's provider library class CPVDProcess; only the members this project calls.
package com.zalnerex.provider.core;

import android.content.Context;
import android.content.Intent;

import com.zalnerex.provider.core.db.CPVDUserData;

public class CPVDProcess {
    /** Tells the maker's apps that the launcher user logged out. */
    public static void exit(Context context) {
        CPVDUserData.clearCache();
        context.sendBroadcast(new Intent(CPVDReceiver.ACTION_LAUNCHER_LOGOUT));
    }

    /** Tells the maker's apps that the session (user, token) was set again; the user just saved stays. */
    public static void reSetSessionSuccess(Context context) {
        context.sendBroadcast(new Intent(CPVDReceiver.ACTION_SESSION_RESET));
    }

    public static void sessionFailed(Context context) {
        context.sendBroadcast(new Intent(CPVDReceiver.ACTION_SESSION_FAILED));
    }

    /** Tells the app whose code is appCode that the resource dataCode changed. */
    public static void resourceUpdate(Context context, String appCode, String dataCode) {
        context.sendBroadcast(new Intent(CPVDReceiver.ACTION_RESOURCE_UPDATE)
                .putExtra(CPVDReceiver.EXTRA_APP_CODE, appCode)
                .putExtra(CPVDReceiver.EXTRA_DATA_CODE, dataCode));
    }
}
