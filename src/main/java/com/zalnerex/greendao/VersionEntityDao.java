/*
 * Maps VersionEntity objects, each a text key paired with a long version number, to VERSION_ENTITY
 * rows with an auto-assigned id. AbstractDao calls bindValues to place the three fields in
 * statement parameters 1 to 3 and readEntity to read them back from a cursor in the same order. An
 * insert with a null id lets SQLite choose one, which updateKeyAfterInsert then writes into the
 * entity.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.VersionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VERSION_ENTITY".
 */
public class VersionEntityDao extends AbstractDao<VersionEntity, Long> {

    public static final String TABLENAME = "VERSION_ENTITY";

    /**
     * Properties of entity VersionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position: bindValues uses position + 1 and
         * readEntity uses offset + position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * KEY holds the entity's text key and is not the table's primary key; that role belongs to
         * _id. Nothing in createTable makes KEY unique.
         */
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Version = new Property(2, long.class, "version", false, "VERSION");
    }

    public VersionEntityDao(DaoConfig config) {
        super(config);
    }

    public VersionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeat call on an existing table a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VERSION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"KEY\" TEXT ," + //
                "\"VERSION\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionEntity entity) {
        // The reused statement is cleared so a null key is stored as NULL, not as the previous
        // entity's key.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, and the AUTOINCREMENT column supplies one.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        // version is a primitive long, bound every time into the NOT NULL VERSION column.
        stmt.bindLong(3, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at offset + 0, returning null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VersionEntity readEntity(Cursor cursor, int offset) {
        VersionEntity entity = new VersionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VersionEntity entity, int offset) {
        // Column i is read at offset + i. With offset 1, for example, version comes from column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(VersionEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the _id, so rowId 9 gives the entity id 9.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VersionEntity entity) {
        if (entity != null) {
            // Returns null for a null entity rather than throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VersionEntity entity) {
        // Needs a non-null entity. It is true once an id has been set or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update VersionEntity rows.
        return true;
    }

}
