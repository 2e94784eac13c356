/*
 * Persists AppConfig objects in the APP_CONFIG table through greenDAO's AbstractDao, which calls
 * these overrides to bind statements and read cursor rows. Each row holds an auto-increment _id, a
 * nullable package name and two non-null numbers, version and permission. Writing goes entity to
 * bindValues to the statement; reading goes cursor to readEntity to setters, with the same column
 * order on both sides. After an insert with no id, updateKeyAfterInsert copies the new row id into
 * the entity.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_CONFIG".
 */
public class AppConfigDao extends AbstractDao<AppConfig, Long> {

    /**
     * Must match the table name quoted in the SQL below.
     */
    public static final String TABLENAME = "APP_CONFIG";

    /**
     * Properties of entity AppConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Version = new Property(2, long.class, "version", false, "VERSION");
        /**
         * Ordinal 3, so permission binds at index 4 and reads from offset + 3.
         */
        public final static Property Permission = new Property(3, int.class, "permission", false, "PERMISSION");
    }

    public AppConfigDao(DaoConfig config) {
        super(config);
    }

    public AppConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both numeric columns are NOT NULL because they back primitives, which cannot carry null.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PACKAGE_NAME\" TEXT ," + //
                "\"VERSION\" INTEGER NOT NULL ," + //
                "\"PERMISSION\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppConfig entity) {
        // Clearing first makes any unbound parameter NULL; without it a reused statement could
        // keep a package name from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        stmt.bindLong(3, entity.getVersion());
        // The int is widened to long for binding and read back with getInt.
        stmt.bindLong(4, entity.getPermission());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppConfig entity) {
        // Mirrors the DatabaseStatement overload; the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        stmt.bindLong(3, entity.getVersion());
        stmt.bindLong(4, entity.getPermission());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which sits at the start of this entity's columns; returns
        // null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppConfig readEntity(Cursor cursor, int offset) {
        AppConfig entity = new AppConfig();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppConfig entity, int offset) {
        // The offset lets these columns start anywhere in a wider cursor: with offset 4, the id
        // comes from column 4 and permission from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.getLong(offset + 2));
        entity.setPermission(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppConfig entity, long rowId) {
        // Writes the row id from the insert back into the entity, which hasKey then sees as set.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppConfig entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppConfig entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
