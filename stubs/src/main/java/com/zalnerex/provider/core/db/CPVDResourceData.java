// Stand-in for the maker's provider library class CPVDResourceData (per-API update and error record);
// only the members this project calls.
package com.zalnerex.provider.core.db;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.zalnerex.provider.core.CPVDResolver;
import com.zalnerex.provider.core.dto.CPVDApiInfo;

public class CPVDResourceData {
    private static final String TABLE = "resource";

    public static CPVDApiInfo getApiInfo(Context context, String api) {
        String json = CPVDResolver.queryString(context, TABLE, "json", "api=?", api);
        return json == null ? null : new Gson().fromJson(json, CPVDApiInfo.class);
    }

    public static void updateApiErrorInfo(Context context, String api) {
        CPVDApiInfo info = obtain(context, api);
        info.errorCount++;
        info.lastErrorTime = System.currentTimeMillis();
        save(context, info);
    }

    public static void clearApiErrorInfo(Context context, String api) {
        CPVDApiInfo info = obtain(context, api);
        info.errorCount = 0;
        info.lastErrorTime = 0;
        save(context, info);
    }

    public static void updateApi(Context context, String api) {
        CPVDApiInfo info = obtain(context, api);
        info.updateTime = System.currentTimeMillis();
        save(context, info);
    }

    private static CPVDApiInfo obtain(Context context, String api) {
        CPVDApiInfo info = getApiInfo(context, api);
        if (info == null) {
            info = new CPVDApiInfo();
            info.api = api;
        }
        return info;
    }

    private static void save(Context context, CPVDApiInfo info) {
        ContentValues values = new ContentValues();
        values.put("api", info.api);
        values.put("json", new Gson().toJson(info));
        CPVDResolver.write(context, TABLE, values, "api=?", info.api);
    }
}
