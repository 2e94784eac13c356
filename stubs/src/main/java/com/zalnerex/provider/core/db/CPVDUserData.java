// Stand-in for the maker's provider library class CPVDUserData; only the members this project calls.
package com.zalnerex.provider.core.db;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.zalnerex.provider.core.CPVDResolver;
import com.zalnerex.provider.core.dto.CPVDUser;

public class CPVDUserData {
    private static final String TABLE = "user";
    private static volatile CPVDUser sUser;

    public static void saveUser(Context context, CPVDUser user) {
        sUser = user;
        if (user == null) return;
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put("session", user.getAccessToken());
        values.put("json", new Gson().toJson(user));
        CPVDResolver.write(context, TABLE, values, null);
    }

    public static CPVDUser getUser(Context context) {
        CPVDUser user = sUser;
        if (user == null) {
            String json = CPVDResolver.queryString(context, TABLE, "json", null);
            if (json != null) user = sUser = new Gson().fromJson(json, CPVDUser.class);
        }
        return user;
    }

    public static String getSession(Context context) {
        String session = CPVDResolver.queryString(context, TABLE, "session", null);
        if (session == null && sUser != null) session = sUser.getAccessToken();
        return session;
    }

    public static void clearCache() {
        sUser = null;
    }
}
