/*
 * Stores AppUpdateStatus records in the APP_UPDATE_STATUS table for greenDAO's AbstractDao: an
 * auto-increment id, nullable task id and package name, and non-null version code, update type,
 * status and upload status. Writes pass an entity to bindValues, which fills a prepared statement
 * in column order. Reads pass a cursor row to readEntity, which uses the same order shifted by an
 * offset. If the id is null at insert, SQLite assigns the row id and updateKeyAfterInsert stores
 * it in the entity.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_UPDATE_STATUS".
 */
public class AppUpdateStatusDao extends AbstractDao<AppUpdateStatus, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "APP_UPDATE_STATUS";

    /**
     * Properties of entity AppUpdateStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n reads from offset + n and binds at n + 1; Status (5) binds at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A text column separate from the numeric _id key.
         */
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property VersionCode = new Property(3, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property UpdateType = new Property(4, int.class, "updateType", false, "UPDATE_TYPE");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property UploadStatus = new Property(6, int.class, "uploadStatus", false, "UPLOAD_STATUS");
    }

    public AppUpdateStatusDao(DaoConfig config) {
        super(config);
    }

    public AppUpdateStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Integer columns are NOT NULL because their fields are primitives read without a null
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_UPDATE_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"TASK_ID\" TEXT ," + //
                "\"PACKAGE_NAME\" TEXT ," + //
                "\"VERSION_CODE\" INTEGER NOT NULL ," + //
                "\"UPDATE_TYPE\" INTEGER NOT NULL ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"UPLOAD_STATUS\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_UPDATE_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppUpdateStatus entity) {
        // Clears bindings from the reused statement so null strings skipped below are stored as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        // Ints are always bound, widened to long, and read back with getInt.
        stmt.bindLong(4, entity.getVersionCode());
        stmt.bindLong(5, entity.getUpdateType());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getUploadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppUpdateStatus entity) {
        // Mirrors the DatabaseStatement overload; both must bind the same fields at the same
        // indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        stmt.bindLong(4, entity.getVersionCode());
        stmt.bindLong(5, entity.getUpdateType());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getUploadStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppUpdateStatus readEntity(Cursor cursor, int offset) {
        AppUpdateStatus entity = new AppUpdateStatus();
        // Creates the entity and delegates to the three-argument overload for the mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppUpdateStatus entity, int offset) {
        // With offset 2, the id comes from column 2 and uploadStatus from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionCode(cursor.getInt(offset + 3));
        entity.setUpdateType(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setUploadStatus(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppUpdateStatus entity, long rowId) {
        // Puts the row id assigned on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppUpdateStatus entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppUpdateStatus entity) {
        // Requires a non-null entity; true once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true: the entity is mutable, as readEntity and updateKeyAfterInsert write into it
        // through setters.
        return true;
    }

}
