/*
 * Stores SDK strings in one private SharedPreferences file: service names, app id and secret,
 * school id and client id. Every typed save/get pair goes through the generic put and get, which
 * choose the file from the static spName. Calls made before and after init() therefore use
 * different files. Missing strings come back as empty strings.
 */
package com.zalnerex.message.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：保存一些sdk信息sdk与业务联通信息
 */

public class PushSharedPrefUtil {
    private static final String NAME_PRE = "xh_push_sp_";
    /**
     * Starts as the bare prefix and is replaced by init(); values written before init() stay in
     * the prefix-only file and are not seen afterwards.
     */
    private static String spName = NAME_PRE;

    private static final String SP_USER_SERVICE = "sp_user_service";
    private static final String SP_USER_INTENT_SERVICE = "sp_user_intent_service";

    private static final String SP_APP_ID = "sp_app_id";
    private static final String SP_APP_SECRET = "sp_app_secret";

    private static final String SP_SCHOOL_ID = "sp_school_id";
    private static final String SP_CLIENT_ID = "sp_client_id";

    /**
     * Public key names that callers can pass to put and get directly.
     */
    public static final String LATELY_START_TIME = "lately_start_time";
    public static final String LATELY_END_TIME = "lately_end_time";

    /**
     * For example, init("42") switches every later call to the file xh_push_sp_42; a null id gives
     * xh_push_sp_null.
     */
    public static void init(String clientId) {
        spName = NAME_PRE + clientId;
    }

    public static void savePushService(Context context, String pushService) {
        put(context, SP_USER_SERVICE, pushService);
    }

    public static String getPushService(Context context) {
        // The empty-string default selects the String branch of get and is also what comes back
        // when the key is absent.
        return get(context, SP_USER_SERVICE, "");
    }

    public static void saveIntentService(Context context, String intentService) {
        put(context, SP_USER_INTENT_SERVICE, intentService);
    }

    public static String getIntentService(Context context) {
        return get(context, SP_USER_INTENT_SERVICE, "");
    }


    public static void saveAppId(Context context, String appId) {
        put(context, SP_APP_ID, appId);
    }

    public static String getAppId(Context context) {
        return get(context, SP_APP_ID, "");
    }


    public static void saveAppSecret(Context context, String appSecret) {
        put(context, SP_APP_SECRET, appSecret);
    }

    public static String getAppSecret(Context context) {
        return get(context, SP_APP_SECRET, "");
    }

    public static void saveSchoolId(Context context, String schoolId) {
        put(context, SP_SCHOOL_ID, schoolId);
    }

    public static String getSchoolId(Context context) {
        return get(context, SP_SCHOOL_ID, "");
    }

    /**
     * Stored in the file picked by the current spName, so it reads back only under the same
     * init() id.
     */
    public static void saveClientId(Context context, String clientId) {
        put(context, SP_CLIENT_ID, clientId);
    }

    public static String getClientId(Context context) {
        return get(context, SP_CLIENT_ID, "");
    }

    public static <T> void put(Context context, String key, T value) {
        // A null context or key writes nothing and returns quietly.
        if (context == null || key == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Only these five boxed types are stored; any other type, including a null value, leaves
        // the editor empty, and apply() then changes nothing.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so no write error reaches the caller.
        editor.apply();
    }

    /**
     * 得到保持数据的值
     *
     * @return 未取到时返回默认值，不支持的类型直接返回默认值
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultObject) {
        if (context == null || key == null) {
            return defaultObject;
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);

        // The runtime type of the default picks the getter, so a null default skips every branch
        // and returns null. If the key holds a different type, SharedPreferences throws
        // ClassCastException.
        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
        }
        return defaultObject;
    }
}
