/*
 * Maps AppBlackRoster objects to rows of the APP_BLACK_ROSTER SQLite table for greenDAO's
 * AbstractDao base class. createTable and dropTable manage the schema, bindValues writes an entity
 * into a prepared statement, and readKey and readEntity rebuild entities from a cursor. The
 * Properties ordinals, the CREATE TABLE column order, the bind indices and the cursor offsets must
 * all agree. A null id is left unbound on insert so SQLite assigns the row id, which
 * updateKeyAfterInsert then stores back into the entity.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.AppBlackRoster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_BLACK_ROSTER".
 */
public class AppBlackRosterDao extends AbstractDao<AppBlackRoster, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "APP_BLACK_ROSTER";

    /**
     * Properties of entity AppBlackRoster.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. Each ordinal equals the column's cursor offset and is
         * one less than its bind index, so PackageName (1) binds at index 2 and reads from offset
         * + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Version = new Property(2, long.class, "version", false, "VERSION");
    }

    public AppBlackRosterDao(DaoConfig config) {
        super(config);
    }

    public AppBlackRosterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false this fails if the table already exists. VERSION is NOT NULL
        // because it backs a primitive long that readEntity reads without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_BLACK_ROSTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PACKAGE_NAME\" TEXT ," + //
                "\"VERSION\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_BLACK_ROSTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppBlackRoster entity) {
        // The statement is reused, so old bindings are cleared first; any field skipped below (a
        // null id or package name) is then written as NULL rather than a value left from the
        // previous entity.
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppBlackRoster entity) {
        // Must bind the same values at the same indices as the DatabaseStatement overload above.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppBlackRoster readEntity(Cursor cursor, int offset) {
        AppBlackRoster entity = new AppBlackRoster();
        // Creates a new entity and fills it through the three-argument overload, so both share one
        // column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppBlackRoster entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppBlackRoster entity, long rowId) {
        // Stores the row id SQLite assigned after an insert that left _id unbound, so the entity
        // carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppBlackRoster entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppBlackRoster entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
