/*
 * Reports bury events through DataCollectionUtil, using the enum's code and name plus an optional
 * description. The reason and duration helpers wrap one field in a JSON object and pass its string
 * form as that description.
 */
package com.zalnerex.message.utils;

import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.zalnerex.message.sdk.entity.BuryType;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class BuryUtils {
    public static void setBuryAddReason(BuryType type, @Nullable String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's org.json, putting a null reason drops the key, so the description
            // becomes {}.
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBury(type, jsonObject.toString());
    }

    public static void setBuryStartService(long duration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setBury(BuryType.PUSH_SERVICE_START, jsonObject.toString());
    }

    public static void setBury(BuryType buryType, @Nullable String desc) {
        DataCollectionUtil.setBury(buryType.getType(), buryType.getName(), desc);
    }

    public static void setBury(BuryType buryType) {
        setBury(buryType, null);
    }
}
