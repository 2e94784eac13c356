/*
 * Stores FirewallRule objects in the FIREWALL_RULE table through greenDAO's AbstractDao.
 * bindValues writes the fields into statement parameters in Properties order, and readEntity reads
 * them back from a cursor in the same order. The two boolean flags are kept as INTEGER columns
 * holding 1 or 0. The nullable Long id stays null until the first insert copies SQLite's row id
 * into it, and from then on it names the row for updates and deletes.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.FirewallRule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIREWALL_RULE".
 */
public class FirewallRuleDao extends AbstractDao<FirewallRule, Long> {

    public static final String TABLENAME = "FIREWALL_RULE";

    /**
     * Properties of entity FirewallRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, shared by bindValues (position +
         * 1) and readEntity (offset + position).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        /**
         * DELETE is an SQL keyword. createTable and dropTable put every name in double quotes, so
         * it is accepted as a column name.
         */
        public final static Property Delete = new Property(2, boolean.class, "delete", false, "DELETE");
        public final static Property Enable = new Property(3, boolean.class, "enable", false, "ENABLE");
    }

    public FirewallRuleDao(DaoConfig config) {
        super(config);
    }

    public FirewallRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds "IF NOT EXISTS ", so repeating the call on an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIREWALL_RULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"URL\" TEXT ," + //
                "\"DELETE\" INTEGER NOT NULL ," + //
                "\"ENABLE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIREWALL_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirewallRule entity) {
        // The statement is reused, and a null url is left unbound. Clearing first makes that NULL
        // rather than the prior entity's url.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the AUTOINCREMENT column gets a fresh value from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // true is stored as 1 and false as 0. Both flag columns are NOT NULL, so they are bound
        // every time.
        stmt.bindLong(3, entity.isDelete() ? 1L : 0L);
        stmt.bindLong(4, entity.isEnable() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirewallRule entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.isDelete() ? 1L : 0L);
        stmt.bindLong(4, entity.isEnable() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, and NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FirewallRule readEntity(Cursor cursor, int offset) {
        FirewallRule entity = new FirewallRule();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FirewallRule entity, int offset) {
        // Column i is read at offset + i, so with offset 0 the enable flag is column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setDelete(cursor.getShort(offset + 2) != 0);
        entity.setEnable(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FirewallRule entity, long rowId) {
        // The INTEGER PRIMARY KEY equals the SQLite row id, so storing rowId gives the entity its
        // new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FirewallRule entity) {
        // A null entity returns a null key without throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FirewallRule entity) {
        // The entity must be non-null. The result is true once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update FirewallRule rows through this DAO.
        return true;
    }

}
