/*
 * Maps MemberEntity objects to MEMBER_ENTITY rows: a nullable auto-assigned id, two required long
 * values classId and userId, and an optional name. AbstractDao calls bindValues to fill statements
 * in Properties order and readEntity to rebuild objects from a cursor in that same order. An
 * insert copies the new SQLite row id back into the entity, which makes it updatable by key
 * afterwards.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.MemberEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEMBER_ENTITY".
 */
public class MemberEntityDao extends AbstractDao<MemberEntity, Long> {

    public static final String TABLENAME = "MEMBER_ENTITY";

    /**
     * Properties of entity MemberEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CLASS_ID and USER_ID are primitive longs, so createTable marks them NOT NULL. NAME is
         * the only optional data column.
         */
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }

    public MemberEntityDao(DaoConfig config) {
        super(config);
    }

    public MemberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"CLASS_ID\" INTEGER NOT NULL ," + //
                "\"USER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberEntity entity) {
        // The statement is reused, so stale bindings are cleared before a null name leaves
        // parameter 4 unbound (NULL).
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT column draws a fresh value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // classId and userId are bound unconditionally at positions 2 and 3, matching Properties
        // ordinals 1 and 2.
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getUserId());

        String name = entity.getName();
        // name sits last here, at parameter 4, unlike the DAOs where text follows the key
        // directly.
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getUserId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, and NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MemberEntity readEntity(Cursor cursor, int offset) {
        MemberEntity entity = new MemberEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MemberEntity entity, int offset) {
        // Column i is read at offset + i, so with offset 2 name comes from column 5. The two long
        // columns are NOT NULL and need no null check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MemberEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the key, so rowId 7 gives the entity id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MemberEntity entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MemberEntity entity) {
        // Needs a non-null entity; it is true once the id has been set or assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update MemberEntity rows.
        return true;
    }

}
