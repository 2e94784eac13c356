/*
 * Maps AppUpdateTask objects to rows of the APP_UPDATE_TASK SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. createTable and dropTable manage the table itself.
 * The two bindValues overloads write an entity's fields into a prepared statement in column order,
 * and readKey and readEntity copy a cursor row back into an object. Property ordinals, bind
 * positions and cursor offsets follow the same column order: ordinal n is bound at position n+1
 * and read at offset+n. A column change therefore has to be made in Properties, createTable, both
 * bindValues methods and readEntity together.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppUpdateTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_UPDATE_TASK".
 */
public class AppUpdateTaskDao extends AbstractDao<AppUpdateTask, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "APP_UPDATE_TASK";

    /**
     * Properties of entity AppUpdateTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key and maps the id field to the _id
         * column; the Long type lets an unsaved entity carry null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(3, String.class, "appName", false, "APP_NAME");
        /**
         * Primitive int properties map to NOT NULL columns, so bindValues and readEntity handle
         * them without null checks.
         */
        public final static Property VersionCode = new Property(4, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property OldVersionCode = new Property(5, int.class, "oldVersionCode", false, "OLD_VERSION_CODE");
        public final static Property VersionName = new Property(6, String.class, "versionName", false, "VERSION_NAME");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property UpdateType = new Property(9, int.class, "updateType", false, "UPDATE_TYPE");
        public final static Property UpdateLevel = new Property(10, int.class, "updateLevel", false, "UPDATE_LEVEL");
        public final static Property InstallPosition = new Property(11, int.class, "installPosition", false, "INSTALL_POSITION");
        /**
         * A boolean kept in an INTEGER column: bindValues writes 1 or 0, and readEntity turns any
         * non-zero value into true.
         */
        public final static Property RemoteTask = new Property(12, boolean.class, "remoteTask", false, "REMOTE_TASK");
        public final static Property DownloadUrl = new Property(13, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property SavePath = new Property(14, String.class, "savePath", false, "SAVE_PATH");
        public final static Property Md5 = new Property(15, String.class, "md5", false, "MD5");
    }

    public AppUpdateTaskDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor with its own cloned DaoConfig, so this DAO works with that
     * session's identity scope.
     */
    public AppUpdateTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table untouched; with false it fails when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a null id gets a
        // fresh row id that SQLite does not reuse after deletes; the NOT NULL columns are exactly
        // the primitive int and boolean properties.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_UPDATE_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"TASK_ID\" TEXT ," + //
                "\"PACKAGE_NAME\" TEXT ," + //
                "\"APP_NAME\" TEXT ," + //
                "\"VERSION_CODE\" INTEGER NOT NULL ," + //
                "\"OLD_VERSION_CODE\" INTEGER NOT NULL ," + //
                "\"VERSION_NAME\" TEXT ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"TYPE\" INTEGER NOT NULL ," + //
                "\"UPDATE_TYPE\" INTEGER NOT NULL ," + //
                "\"UPDATE_LEVEL\" INTEGER NOT NULL ," + //
                "\"INSTALL_POSITION\" INTEGER NOT NULL ," + //
                "\"REMOTE_TASK\" INTEGER NOT NULL ," + //
                "\"DOWNLOAD_URL\" TEXT ," + //
                "\"SAVE_PATH\" TEXT ," + //
                "\"MD5\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist raises no error; the drop
        // removes the table's rows along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_UPDATE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppUpdateTask entity) {
        // greenDAO reuses prepared statements between entities, so earlier bindings are cleared
        // first; without this, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so an insert lets _id
        // be assigned; updateKeyAfterInsert then copies the new row id into the entity.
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

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
        // Bind positions are 1-based: VERSION_CODE is ordinal 4 and so goes to position 5.
        stmt.bindLong(5, entity.getVersionCode());
        stmt.bindLong(6, entity.getOldVersionCode());

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(7, versionName);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getUpdateType());
        stmt.bindLong(11, entity.getUpdateLevel());
        stmt.bindLong(12, entity.getInstallPosition());
        stmt.bindLong(13, entity.isRemoteTask() ? 1L : 0L);

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(14, downloadUrl);
        }

        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(15, savePath);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(16, md5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppUpdateTask entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must keep identical positions, since greenDAO may write through either one.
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

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
        stmt.bindLong(5, entity.getVersionCode());
        stmt.bindLong(6, entity.getOldVersionCode());

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(7, versionName);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getUpdateType());
        stmt.bindLong(11, entity.getUpdateLevel());
        stmt.bindLong(12, entity.getInstallPosition());
        stmt.bindLong(13, entity.isRemoteTask() ? 1L : 0L);

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(14, downloadUrl);
        }

        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(15, savePath);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(16, md5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's start offset; a NULL _id gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppUpdateTask readEntity(Cursor cursor, int offset) {
        // Fills a new entity through the three-argument readEntity, so the column mapping lives in
        // one place.
        AppUpdateTask entity = new AppUpdateTask();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppUpdateTask entity, int offset) {
        // The offset is the cursor column where this entity's columns begin: with offset 0, STATUS
        // (ordinal 7) is read from column 7, and with offset 3 from column 10.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionCode(cursor.getInt(offset + 4));
        entity.setOldVersionCode(cursor.getInt(offset + 5));
        entity.setVersionName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setUpdateType(cursor.getInt(offset + 9));
        entity.setUpdateLevel(cursor.getInt(offset + 10));
        entity.setInstallPosition(cursor.getInt(offset + 11));
        // Any non-zero stored value reads as true, matching the 1 or 0 that bindValues writes.
        entity.setRemoteTask(cursor.getShort(offset + 12) != 0);
        entity.setDownloadUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSavePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMd5(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppUpdateTask entity, long rowId) {
        // Receives the SQLite row id of a completed insert; storing it in the entity makes hasKey
        // true, so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppUpdateTask entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppUpdateTask entity) {
        // Unlike getKey, this reads from entity directly, so the caller must pass a non-null
        // object; the result is true once an id is set, for example after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
