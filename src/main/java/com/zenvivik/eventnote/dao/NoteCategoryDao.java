/*
 * Maps NoteCategory objects to the two-column NOTE_CATEGORY table for greenDAO. The Properties
 * ordinals 0 and 1 set the column order that createTable, both bindValues methods and the cursor
 * reads rely on. The entity has no relations, so this DAO keeps no session reference and attaches
 * nothing to the entities it loads.
 */
package com.zenvivik.eventnote.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "NOTE_CATEGORY".
*/
public class NoteCategoryDao extends AbstractDao<NoteCategory, Long> {

    public static final String TABLENAME = "NOTE_CATEGORY";

    /**
     * Properties of entity NoteCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is both the SQLite row id and the key, and is null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    }


    public NoteCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public NoteCategoryDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, the ids of deleted categories are never handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT);"); // 1: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteCategory entity) {
        // Reset so that a null title doesn't keep the previous entity's bound title.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteCategory entity) {
        // Mirrors the DatabaseStatement version for raw Android statements; a column change must
        // be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoteCategory readEntity(Cursor cursor, int offset) {
        // Reads two columns from offset; for example, with offset 3, _id comes from column 3 and
        // TITLE from column 4.
        NoteCategory entity = new NoteCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // title
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NoteCategory entity, long rowId) {
        // Writes the new row id into the entity so that a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoteCategory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteCategory entity) {
        // entity must not be null. A false result marks a category not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls, which find the row by _id.
        return true;
    }
    
}
