/*
 * Stores AppInfo records, an application's package, name, icon and download details plus several
 * integer settings, in the 17-column APP_INFO table for greenDAO's AbstractDao. bindValues copies
 * an entity into a prepared statement and readEntity copies a cursor row back, both walking the
 * columns in the order the Properties ordinals set. String columns may be NULL and are bound only
 * when set; every numeric and boolean column is NOT NULL and always bound. The boolean show flag
 * is stored as an integer 1 or 0. On insert a null id lets SQLite pick the row id, which
 * updateKeyAfterInsert returns to the entity.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_INFO".
 */
public class AppInfoDao extends AbstractDao<AppInfo, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "APP_INFO";

    /**
     * Properties of entity AppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor offset offset + n and bind index n + 1, so Md5 (7) binds at 8 and
         * reads from offset + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property IconUrl = new Property(3, String.class, "iconUrl", false, "ICON_URL");
        public final static Property VersionCode = new Property(4, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property VersionName = new Property(5, String.class, "versionName", false, "VERSION_NAME");
        public final static Property DownloadUrl = new Property(6, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Md5 = new Property(7, String.class, "md5", false, "MD5");
        public final static Property UpdatedAt = new Property(8, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdateLevel = new Property(9, int.class, "updateLevel", false, "UPDATE_LEVEL");
        public final static Property UpdateType = new Property(10, int.class, "updateType", false, "UPDATE_TYPE");
        public final static Property InstallPosition = new Property(11, int.class, "installPosition", false, "INSTALL_POSITION");
        public final static Property Network = new Property(12, int.class, "network", false, "NETWORK");
        public final static Property ProgramType = new Property(13, int.class, "programType", false, "PROGRAM_TYPE");
        public final static Property Type = new Property(14, int.class, "type", false, "TYPE");
        /**
         * A boolean property held in an INTEGER column as 1 or 0.
         */
        public final static Property Show = new Property(15, boolean.class, "show", false, "SHOW");
        /**
         * ORDER is an SQL keyword, which is why createTable quotes every column name.
         */
        public final static Property Order = new Property(16, int.class, "order", false, "ORDER");
    }

    public AppInfoDao(DaoConfig config) {
        super(config);
    }

    public AppInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must stay in ordinal order; adding one means updating Properties, both
        // bindValues overloads and readEntity with the same position.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PACKAGE_NAME\" TEXT ," + //
                "\"APP_NAME\" TEXT ," + //
                "\"ICON_URL\" TEXT ," + //
                "\"VERSION_CODE\" INTEGER NOT NULL ," + //
                "\"VERSION_NAME\" TEXT ," + //
                "\"DOWNLOAD_URL\" TEXT ," + //
                "\"MD5\" TEXT ," + //
                "\"UPDATED_AT\" INTEGER NOT NULL ," + //
                "\"UPDATE_LEVEL\" INTEGER NOT NULL ," + //
                "\"UPDATE_TYPE\" INTEGER NOT NULL ," + //
                "\"INSTALL_POSITION\" INTEGER NOT NULL ," + //
                "\"NETWORK\" INTEGER NOT NULL ," + //
                "\"PROGRAM_TYPE\" INTEGER NOT NULL ," + //
                "\"TYPE\" INTEGER NOT NULL ," + //
                "\"SHOW\" INTEGER NOT NULL ," + //
                "\"ORDER\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfo entity) {
        // Clearing first matters because the statement is reused: a null string skipped below then
        // becomes NULL instead of the previous entity's value.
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

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }
        // Primitives are bound unconditionally and sit between the string columns in column order,
        // so indices follow the table, not the field type.
        stmt.bindLong(5, entity.getVersionCode());

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(6, versionName);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(7, downloadUrl);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(8, md5);
        }
        // A long column bound as is; the following ints are widened to long by bindLong.
        stmt.bindLong(9, entity.getUpdatedAt());
        stmt.bindLong(10, entity.getUpdateLevel());
        stmt.bindLong(11, entity.getUpdateType());
        stmt.bindLong(12, entity.getInstallPosition());
        stmt.bindLong(13, entity.getNetwork());
        stmt.bindLong(14, entity.getProgramType());
        stmt.bindLong(15, entity.getType());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(16, entity.isShow() ? 1L : 0L);
        stmt.bindLong(17, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfo entity) {
        // Mirrors the DatabaseStatement overload; both must bind the same fields at the same
        // indices.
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

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }
        stmt.bindLong(5, entity.getVersionCode());

        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(6, versionName);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(7, downloadUrl);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(8, md5);
        }
        stmt.bindLong(9, entity.getUpdatedAt());
        stmt.bindLong(10, entity.getUpdateLevel());
        stmt.bindLong(11, entity.getUpdateType());
        stmt.bindLong(12, entity.getInstallPosition());
        stmt.bindLong(13, entity.getNetwork());
        stmt.bindLong(14, entity.getProgramType());
        stmt.bindLong(15, entity.getType());
        stmt.bindLong(16, entity.isShow() ? 1L : 0L);
        stmt.bindLong(17, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppInfo readEntity(Cursor cursor, int offset) {
        AppInfo entity = new AppInfo();
        // Delegates to the three-argument overload so both paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInfo entity, int offset) {
        // Strings are checked for NULL so an absent value reads back as null rather than an empty
        // string; an empty string stays empty.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Primitive columns skip the null check because the schema declares them NOT NULL.
        entity.setVersionCode(cursor.getInt(offset + 4));
        entity.setVersionName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownloadUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMd5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdatedAt(cursor.getLong(offset + 8));
        entity.setUpdateLevel(cursor.getInt(offset + 9));
        entity.setUpdateType(cursor.getInt(offset + 10));
        entity.setInstallPosition(cursor.getInt(offset + 11));
        entity.setNetwork(cursor.getInt(offset + 12));
        entity.setProgramType(cursor.getInt(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
        // Any nonzero value reads as true: stored 1 gives true, 0 gives false.
        entity.setShow(cursor.getShort(offset + 15) != 0);
        entity.setOrder(cursor.getInt(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and hasKey see it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppInfo entity) {
        // Requires a non-null entity; true once an id is set by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true: the entity is mutable, as readEntity and updateKeyAfterInsert write into it
        // through setters.
        return true;
    }

}
