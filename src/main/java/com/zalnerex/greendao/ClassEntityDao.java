/*
 * Stores ClassEntity objects in the CLASS_ENTITY table through greenDAO's AbstractDao, using a
 * nullable Long _id as the key. bindValues writes the fields into a prepared statement in column
 * order, and readEntity reads them back from a cursor row, with property ordinal n at bind
 * position n+1 and at cursor column offset+n. Apart from the key, only CLASS_NAME is nullable; the
 * other columns are NOT NULL and map to primitive long and int fields.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.ClassEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASS_ENTITY".
 */
public class ClassEntityDao extends AbstractDao<ClassEntity, Long> {

    public static final String TABLENAME = "CLASS_ENTITY";

    /**
     * Properties of entity ClassEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CLASS_ID is a separate long column, distinct from the _id primary key; the table
         * declares no uniqueness on it, so several rows may share one value.
         */
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property SchoolId = new Property(2, long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property GradeId = new Property(3, int.class, "gradeId", false, "GRADE_ID");
        public final static Property ClassName = new Property(4, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassType = new Property(5, int.class, "classType", false, "CLASS_TYPE");
    }

    public ClassEntityDao(DaoConfig config) {
        super(config);
    }

    public ClassEntityDao(DaoConfig config, DaoSession daoSession) {
        // DaoSession passes a cloned config here, giving this DAO that session's identity scope.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // False omits IF NOT EXISTS, so creation fails when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"CLASS_ID\" INTEGER NOT NULL ," + //
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + //
                "\"GRADE_ID\" INTEGER NOT NULL ," + //
                "\"CLASS_NAME\" TEXT ," + //
                "\"CLASS_TYPE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassEntity entity) {
        // Clears the bindings of a reused statement so that a null className becomes NULL rather
        // than the last bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound and so NULL, which lets AUTOINCREMENT assign the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getSchoolId());
        stmt.bindLong(4, entity.getGradeId());

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
        stmt.bindLong(6, entity.getClassType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassEntity entity) {
        // Mirrors the DatabaseStatement overload; the positions must stay the same in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getSchoolId());
        stmt.bindLong(4, entity.getGradeId());

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
        stmt.bindLong(6, entity.getClassType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassEntity readEntity(Cursor cursor, int offset) {
        ClassEntity entity = new ClassEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassEntity entity, int offset) {
        // With offset 2, _id is read from column 2 and CLASS_TYPE (ordinal 5) from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The long and int columns are read without null checks because the table declares them
        // NOT NULL.
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setSchoolId(cursor.getLong(offset + 2));
        entity.setGradeId(cursor.getInt(offset + 3));
        entity.setClassName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassEntity entity, long rowId) {
        // Writes the row id from the insert back into the entity, so hasKey returns true
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassEntity entity) {
        // Returns null for a null entity as well as for one that was never inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassEntity entity) {
        // Reads from entity directly, so callers must pass a non-null object.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
