/*
 * Maps FirewallRoster objects to rows of the FIREWALL_ROSTER SQLite table for greenDAO's
 * AbstractDao, which drives inserts, updates and loads through the hooks overridden here.
 * bindValues writes each field to the statement parameter whose index is its Properties ordinal
 * plus one. readEntity reads the fields back from a cursor in the same order. The Long id is null
 * on an unsaved entity, and the row id SQLite assigns on insert is copied back into it. Column
 * order in createTable, Properties, bindValues and readEntity must stay aligned, or values land in
 * the wrong fields.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.FirewallRoster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIREWALL_ROSTER".
 */
public class FirewallRosterDao extends AbstractDao<FirewallRoster, Long> {

    public static final String TABLENAME = "FIREWALL_ROSTER";

    /**
     * Properties of entity FirewallRoster.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position: bindValues binds it at position + 1
         * and readEntity reads it at offset + position. Id is the key and maps to the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Network = new Property(3, int.class, "network", false, "NETWORK");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Version = new Property(5, long.class, "version", false, "VERSION");
    }

    public FirewallRosterDao(DaoConfig config) {
        super(config);
    }

    public FirewallRosterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing if the table is already there; with false a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so SQLite assigns one when none is bound. NETWORK, STATUS and
        // VERSION are NOT NULL, matching their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FIREWALL_ROSTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PACKAGE_NAME\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"NETWORK\" INTEGER NOT NULL ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"VERSION\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIREWALL_ROSTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirewallRoster entity) {
        // The statement is reused across entities and null fields are simply not bound. Clearing
        // first makes them NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), so SQLite picks the next id;
        // updateKeyAfterInsert then writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Primitive fields are bound every time, since their columns are NOT NULL.
        stmt.bindLong(4, entity.getNetwork());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirewallRoster entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getNetwork());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset + 0.
        // A NULL value becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FirewallRoster readEntity(Cursor cursor, int offset) {
        FirewallRoster entity = new FirewallRoster();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FirewallRoster entity, int offset) {
        // Column i is read at offset + i; with offset 3, for example, name comes from column 5.
        // NULL text becomes null. The int and long columns skip the null check because the schema
        // forbids NULL there.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNetwork(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setVersion(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(FirewallRoster entity, long rowId) {
        // For an INTEGER PRIMARY KEY the SQLite row id is the _id value itself. If rowId is 12,
        // getId() returns 12 afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FirewallRoster entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FirewallRoster entity) {
        // Unlike getKey, this needs a non-null entity; it is true only once an id has been set or
        // assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated through this DAO.
        return true;
    }

}
