// Stand-in for the maker's provider library class CPVDAppData (app info and app-lock flags); only the
// members this project calls.
package com.zalnerex.provider.core.db;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.zalnerex.provider.core.CPVDResolver;

import java.util.HashMap;
import java.util.Map;

public class CPVDAppData {
    private static final String APP = "app";
    private static final String LOCK = "app_lock";
    private static final String GLOBAL_LOCK = "app_lock_global";
    private static final String BY_APP = "userId=? AND pkgName=?";

    public static void updateAppInfo(Context context, long userId, CPVDApp app) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("pkgName", app.getPkgName());
        values.put("json", new Gson().toJson(app));
        CPVDResolver.write(context, APP, values, BY_APP, String.valueOf(userId), app.getPkgName());
    }

    public static void updateGlobalAppLockedStatus(long userId, boolean locked) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("locked", String.valueOf(locked));
        CPVDResolver.write(null, GLOBAL_LOCK, values, "userId=?", String.valueOf(userId));
    }

    public static boolean getGlobalAppLockedStatus(long userId) {
        return Boolean.parseBoolean(CPVDResolver.queryString(null, GLOBAL_LOCK, "locked", "userId=?", String.valueOf(userId)));
    }

    public static void updateAppLockStatus(long userId, String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("pkgName", packageName);
        values.put("locked", String.valueOf(locked));
        CPVDResolver.write(null, LOCK, values, BY_APP, String.valueOf(userId), packageName);
    }

    /** Values are "true" or "false", keyed by package name. */
    public static void updateAppsLockStatus(long userId, HashMap<String, String> lockStatus) {
        for (Map.Entry<String, String> entry : lockStatus.entrySet()) {
            updateAppLockStatus(userId, entry.getKey(), Boolean.parseBoolean(entry.getValue()));
        }
    }

    public static void clearAllAppLockedStatus(long userId) {
        CPVDResolver.delete(null, LOCK, "userId=?", String.valueOf(userId));
    }
}
