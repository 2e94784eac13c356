/*
 * Gives read-only static access to session values. Each getter delegates to PushSharedPrefUtil, so
 * results come from the preference file named by its current spName and are empty strings when
 * unset.
 */
package com.zalnerex.message.sdk.entity;

import android.content.Context;

import com.zalnerex.message.utils.PushSharedPrefUtil;

public class PushSessionData {
    public static String getSchoolId(Context context) {
        return PushSharedPrefUtil.getSchoolId(context);
    }

    public static String getClientId(Context context) {
        return PushSharedPrefUtil.getClientId(context);
    }

    public static String getAppId(Context context) {
        return PushSharedPrefUtil.getAppId(context);
    }

    public static String getAppSecret(Context context) {
        return PushSharedPrefUtil.getAppSecret(context);
    }
}
