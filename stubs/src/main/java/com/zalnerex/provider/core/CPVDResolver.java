// Stand-in for the maker's provider library: reads and writes rows of the shared CPVD content provider of
// another maker app; when no such provider is installed, reads give null and writes do nothing.
package com.zalnerex.provider.core;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public final class CPVDResolver {
    public static final String AUTHORITY = "com.zalnerex.provider";
    private static final String TAG = "CPVD";

    private CPVDResolver() {
    }

    public static Uri uri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    /** The named column of the first matching row, or null. */
    public static String queryString(Context context, String table, String column, String selection, String... args) {
        ContentProviderClient client = acquire(context);
        if (client == null) return null;
        try (Cursor cursor = client.query(uri(table), new String[]{column}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            Log.w(TAG, "query " + table + " failed", e);
        } finally {
            client.close();
        }
        return null;
    }

    /** Updates the matching rows, or inserts the values when none match. */
    public static void write(Context context, String table, ContentValues values, String selection, String... args) {
        ContentProviderClient client = acquire(context);
        if (client == null) return;
        try {
            if (client.update(uri(table), values, selection, args) == 0) client.insert(uri(table), values);
        } catch (Exception e) {
            Log.w(TAG, "write " + table + " failed", e);
        } finally {
            client.close();
        }
    }

    public static void delete(Context context, String table, String selection, String... args) {
        ContentProviderClient client = acquire(context);
        if (client == null) return;
        try {
            client.delete(uri(table), selection, args);
        } catch (Exception e) {
            Log.w(TAG, "delete " + table + " failed", e);
        } finally {
            client.close();
        }
    }

    private static ContentProviderClient acquire(Context context) {
        if (context == null) context = CPVDManager.getContext();
        return context == null ? null : context.getContentResolver().acquireUnstableContentProviderClient(AUTHORITY);
    }
}
