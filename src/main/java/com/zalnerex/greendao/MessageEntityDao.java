/*
 * Maps MessageEntity objects to MESSAGE_ENTITY rows keyed by a text ID that the caller sets, not
 * one SQLite assigns. bindValues writes the five optional text fields and the six required numbers
 * into parameters 1 to 11 in Properties order. readEntity reads them back from a cursor at the
 * same positions. Because the key is text, an insert does not change the entity's id, and
 * updateKeyAfterInsert hands back the id already present. The ID column is NOT NULL, so an entity
 * needs an id before it is inserted.
 */
package com.zalnerex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnerex.launcher.common.data.entity.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_ENTITY".
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, String> {

    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the other tables here, the key column is named "ID" rather than "_id" and holds
         * text. Ordinal 0 puts it first in every statement and cursor read.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Document = new Property(3, String.class, "document", false, "DOCUMENT");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        /**
         * NOTICE_STOP_TIME, UPDATE_TIME and RECEIVE_TIME are primitive longs stored as NOT NULL
         * INTEGER columns and read back with getLong.
         */
        public final static Property NoticeStopTime = new Property(5, long.class, "noticeStopTime", false, "NOTICE_STOP_TIME");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ReceiveTime = new Property(7, long.class, "receiveTime", false, "RECEIVE_TIME");
        /**
         * TYPE, STATUS and READ_STATUS are ints. bindLong widens them on write, and getInt narrows
         * them on read.
         */
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property ReadStatus = new Property(10, int.class, "readStatus", false, "READ_STATUS");
    }

    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds "IF NOT EXISTS ", so repeating the call on an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is TEXT PRIMARY KEY NOT NULL with no AUTOINCREMENT, since SQLite allows that
        // only on INTEGER keys. An insert with no ID bound is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"TITLE\" TEXT ," + //
                "\"URL\" TEXT ," + //
                "\"DOCUMENT\" TEXT ," + //
                "\"IMAGE\" TEXT ," + //
                "\"NOTICE_STOP_TIME\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"RECEIVE_TIME\" INTEGER NOT NULL ," + //
                "\"TYPE\" INTEGER NOT NULL ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"READ_STATUS\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Five of the parameters are optional text. Clearing first keeps a null field NULL instead
        // of carrying over the previous message's value in the reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id leaves parameter 1 unbound, which the NOT NULL key column rejects when
        // inserting.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String document = entity.getDocument();
        if (document != null) {
            stmt.bindString(4, document);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        // Parameters 6 to 11 are always bound because their fields are primitive and their columns
        // NOT NULL.
        stmt.bindLong(6, entity.getNoticeStopTime());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getReceiveTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getReadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String document = entity.getDocument();
        if (document != null) {
            stmt.bindString(4, document);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getNoticeStopTime());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getReceiveTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getReadStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key at offset + 0 with getString, returning null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        MessageEntity entity = new MessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Column i is read at offset + i. With offset 0, readStatus comes from column 10; with
        // offset 4, it comes from column 14.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocument(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The numeric columns are NOT NULL, so they are read without an isNull check.
        entity.setNoticeStopTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setReceiveTime(cursor.getLong(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setReadStatus(cursor.getInt(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // For a TEXT primary key SQLite's row id is a separate hidden number, so rowId is ignored
        // and the key stays the id the entity already holds.
        return entity.getId();
    }

    @Override
    public String getKey(MessageEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // Needs a non-null entity. It returns false for a message whose id was never set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update MessageEntity rows by their text key.
        return true;
    }

}
