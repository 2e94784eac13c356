/*
 * Keeps AppInstalledStatus rows in the APP_INSTALLED_STATUS table for greenDAO's AbstractDao: an
 * auto-increment id, nullable package and app names, and non-null version codes, type, change time
 * and upload status. bindValues fills a prepared statement from an entity in column order, leaving
 * null strings unbound so they store as NULL. readEntity reverses the mapping from a cursor
 * starting at a given offset, and readKey reads just the id. When an insert leaves the id unbound,
 * SQLite assigns it and updateKeyAfterInsert writes it back to the entity.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_INSTALLED_STATUS".
 */
public class AppInstalledStatusDao extends AbstractDao<AppInstalledStatus, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "APP_INSTALLED_STATUS";

    /**
     * Properties of entity AppInstalledStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor offset from the entity's first column and one less than
         * the bind index, so UploadStatus (7) binds at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property VersionCode = new Property(3, int.class, "versionCode", false, "VERSION_CODE");
        /**
         * A separate int column from VersionCode, bound at 5 and read from offset + 4.
         */
        public final static Property OldVersionCode = new Property(4, int.class, "oldVersionCode", false, "OLD_VERSION_CODE");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property ChangeAt = new Property(6, long.class, "changeAt", false, "CHANGE_AT");
        public final static Property UploadStatus = new Property(7, int.class, "uploadStatus", false, "UPLOAD_STATUS");
    }

    public AppInstalledStatusDao(DaoConfig config) {
        super(config);
    }

    public AppInstalledStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every numeric column is NOT NULL so the primitive fields read without a null check never
        // meet a NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INSTALLED_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PACKAGE_NAME\" TEXT ," + //
                "\"APP_NAME\" TEXT ," + //
                "\"VERSION_CODE\" INTEGER NOT NULL ," + //
                "\"OLD_VERSION_CODE\" INTEGER NOT NULL ," + //
                "\"TYPE\" INTEGER NOT NULL ," + //
                "\"CHANGE_AT\" INTEGER NOT NULL ," + //
                "\"UPLOAD_STATUS\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INSTALLED_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInstalledStatus entity) {
        // Resets earlier bindings on the reused statement so the skipped null fields below become
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        // Primitives are always bound; ints are widened to long and read back with getInt.
        stmt.bindLong(4, entity.getVersionCode());
        stmt.bindLong(5, entity.getOldVersionCode());
        stmt.bindLong(6, entity.getType());
        // The change time is a long column bound and read as a long.
        stmt.bindLong(7, entity.getChangeAt());
        stmt.bindLong(8, entity.getUploadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInstalledStatus entity) {
        // Mirrors the DatabaseStatement overload; both must keep the same index order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.getVersionCode());
        stmt.bindLong(5, entity.getOldVersionCode());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getChangeAt());
        stmt.bindLong(8, entity.getUploadStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, as for a row read before it had an id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppInstalledStatus readEntity(Cursor cursor, int offset) {
        AppInstalledStatus entity = new AppInstalledStatus();
        // Builds a fresh entity and reuses the three-argument overload for the mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInstalledStatus entity, int offset) {
        // With offset 0 the id is column 0; in a cursor where these columns start at 5 the id
        // comes from column 5 and uploadStatus from column 12.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionCode(cursor.getInt(offset + 3));
        entity.setOldVersionCode(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setChangeAt(cursor.getLong(offset + 6));
        entity.setUploadStatus(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppInstalledStatus entity, long rowId) {
        // Saves the row id from the insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppInstalledStatus entity) {
        // Returns null for a null entity; hasKey below has no such check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppInstalledStatus entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true: the entity is mutable, as readEntity and updateKeyAfterInsert write into it
        // through setters.
        return true;
    }

}
