// Stand-in for the maker's provider library class CPVDMessageData (unread counts per app); only the
// members this project calls.
package com.zalnerex.provider.core.db;

import android.content.ContentValues;
import android.content.Context;

import com.zalnerex.provider.core.CPVDResolver;
import com.zalnerex.provider.core.dto.CPVDMessage;

public class CPVDMessageData {
    private static final String TABLE = "message";
    private static final String BY_APP = "userId=? AND packageName=?";

    public static CPVDMessage getMessage(Context context, long userId, String packageName) {
        String count = CPVDResolver.queryString(context, TABLE, "unReadCount", BY_APP, String.valueOf(userId), packageName);
        return count == null ? null : new CPVDMessage(packageName, Integer.parseInt(count));
    }

    public static void readAllMessage(Context context, long userId, String packageName) {
        setUnReadCount(context, userId, packageName, 0);
    }

    /** One more unread message for the app. */
    public static void updateMessage(Context context, long userId, String packageName) {
        CPVDMessage message = getMessage(context, userId, packageName);
        setUnReadCount(context, userId, packageName, message == null ? 1 : message.getUnReadCount() + 1);
    }

    private static void setUnReadCount(Context context, long userId, String packageName, int count) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("packageName", packageName);
        values.put("unReadCount", count);
        CPVDResolver.write(context, TABLE, values, BY_APP, String.valueOf(userId), packageName);
    }
}
