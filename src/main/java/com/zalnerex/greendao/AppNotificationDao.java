/*
 * Maps AppNotification objects onto the 12-column APP_NOTIFICATION table for greenDAO's
 * AbstractDao. Each row has an auto-increment _id plus a separate notifyId, text fields such as
 * title, content and extra, and numeric fields for count, time, read state, resident flag and
 * type. bindValues and readEntity walk the same column order, binding strings only when non-null
 * and primitives always. On insert a null id is left unbound so SQLite assigns one, and
 * updateKeyAfterInsert copies it into the entity.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppNotification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_NOTIFICATION".
 */
public class AppNotificationDao extends AbstractDao<AppNotification, Long> {

    /**
     * Must match the quoted table name in the SQL below.
     */
    public static final String TABLENAME = "APP_NOTIFICATION";

    /**
     * Properties of entity AppNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's cursor offset; bind indices are one higher, so Extra (8)
         * binds at 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        /**
         * A long column distinct from the _id primary key; it is not used as this DAO's key.
         */
        public final static Property NotifyId = new Property(2, long.class, "notifyId", false, "NOTIFY_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property PackageName = new Property(5, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Count = new Property(6, long.class, "count", false, "COUNT");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Extra = new Property(8, String.class, "extra", false, "EXTRA");
        /**
         * Held as an int, not a boolean, so it is stored and read back unchanged.
         */
        public final static Property HasRead = new Property(9, int.class, "hasRead", false, "HAS_READ");
        public final static Property Resident = new Property(10, int.class, "resident", false, "RESIDENT");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
    }

    public AppNotificationDao(DaoConfig config) {
        super(config);
    }

    public AppNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Text columns allow NULL; integer columns are NOT NULL because they back primitive
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"ICON_URL\" TEXT ," + //
                "\"NOTIFY_ID\" INTEGER NOT NULL ," + //
                "\"TITLE\" TEXT ," + //
                "\"CONTENT\" TEXT ," + //
                "\"PACKAGE_NAME\" TEXT ," + //
                "\"COUNT\" INTEGER NOT NULL ," + //
                "\"TIME\" INTEGER NOT NULL ," + //
                "\"EXTRA\" TEXT ," + //
                "\"HAS_READ\" INTEGER NOT NULL ," + //
                "\"RESIDENT\" INTEGER NOT NULL ," + //
                "\"TYPE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppNotification entity) {
        // The reused statement must be cleared so strings skipped below are written as NULL, not
        // left over from the last entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }
        // A primitive between two string columns; the index order follows the table, not the field
        // types.
        stmt.bindLong(3, entity.getNotifyId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }
        // Both long columns are bound directly, with no null check.
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getTime());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
        // The three int columns are widened to long by bindLong and read back with getInt.
        stmt.bindLong(10, entity.getHasRead());
        stmt.bindLong(11, entity.getResident());
        stmt.bindLong(12, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppNotification entity) {
        // Mirrors the DatabaseStatement overload; both must keep the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }
        stmt.bindLong(3, entity.getNotifyId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getTime());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
        stmt.bindLong(10, entity.getHasRead());
        stmt.bindLong(11, entity.getResident());
        stmt.bindLong(12, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is the first of the entity's columns; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppNotification readEntity(Cursor cursor, int offset) {
        AppNotification entity = new AppNotification();
        // Delegates to the three-argument overload so there is one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppNotification entity, int offset) {
        // Offsets are relative to where this entity's columns begin, so a cursor that joins other
        // tables can pass a nonzero offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotifyId(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPackageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCount(cursor.getLong(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        // NULL extra reads as null; an empty string stays empty.
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHasRead(cursor.getInt(offset + 9));
        entity.setResident(cursor.getInt(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppNotification entity, long rowId) {
        // Writes the row id from the insert into the entity so hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppNotification entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppNotification entity) {
        // Requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
