/*
 * Maps NoteAttach objects to NOTE_ATTACH rows for greenDAO and answers the query behind
 * EventNote.getAttaches. As in the other DAOs, the Properties ordinals fix the column order used
 * by CREATE TABLE, the bind positions and the cursor offsets. The relation query is built once, on
 * first use, with a placeholder parameter. Each call then takes a per-thread copy and sets the
 * note id before listing.
 */
package com.zenvivik.eventnote.dao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "NOTE_ATTACH".
*/
public class NoteAttachDao extends AbstractDao<NoteAttach, Long> {

    public static final String TABLENAME = "NOTE_ATTACH";

    /**
     * Properties of entity NoteAttach.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds the owning EventNote's _id. The table declares no foreign key, so the link exists
         * only through the relation query.
         */
        public final static Property NoteId = new Property(1, Long.class, "noteId", false, "NOTE_ID");
        public final static Property Uri = new Property(2, String.class, "uri", false, "URI");
        public final static Property MimeType = new Property(3, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * A primitive long, hence NOT NULL in the table and bound on every write.
         */
        public final static Property Length = new Property(5, long.class, "length", false, "LENGTH");
    }

    /**
     * Built on first use and shared by every caller afterwards; creation is guarded by this DAO's
     * monitor.
     */
    private Query<NoteAttach> eventNote_AttachesQuery;

    public NoteAttachDao(DaoConfig config) {
        super(config);
    }
    
    public NoteAttachDao(DaoConfig config, DaoSession daoSession) {
        // Keeps no session of its own: attachments have no relations to resolve, so attachEntity
        // is not overridden.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTE_ID is a plain nullable INTEGER, and LENGTH is NOT NULL to match the primitive
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_ATTACH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTE_ID\" INTEGER," + // 1: noteId
                "\"URI\" TEXT," + // 2: uri
                "\"MIME_TYPE\" TEXT," + // 3: mimeType
                "\"NAME\" TEXT," + // 4: name
                "\"LENGTH\" INTEGER NOT NULL );"); // 5: length
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_ATTACH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteAttach entity) {
        // Clearing first matters because fields that are null are skipped. For example, an
        // attachment with no name then writes NULL to NAME instead of the previous entity's name.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindLong(2, noteId);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // Index 6 is LENGTH, the sixth column, and it is always bound.
        stmt.bindLong(6, entity.getLength());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteAttach entity) {
        // Same binding for a raw Android statement; keep it in step with the method above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindLong(2, noteId);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getLength());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoteAttach readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset, in the Properties order. Only LENGTH is read
        // without a null check.
        NoteAttach entity = new NoteAttach( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // noteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uri
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mimeType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getLong(offset + 5) // length
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteAttach entity, int offset) {
        // Overwrites every field of an existing object from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMimeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLength(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NoteAttach entity, long rowId) {
        // Copies the new row id back so the same object can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoteAttach entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteAttach entity) {
        // entity must not be null. A false result marks an attachment not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "attaches" to-many relationship of EventNote. */
    public List<NoteAttach> _queryEventNote_Attaches(Long noteId) {
        // The lock ensures that two threads arriving together end up sharing one built query.
        synchronized (this) {
            if (eventNote_AttachesQuery == null) {
                QueryBuilder<NoteAttach> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real note id is set on each call.
                queryBuilder.where(Properties.NoteId.eq(null));
                eventNote_AttachesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query owned by the calling thread, so setting its parameter
        // doesn't clash with other threads.
        Query<NoteAttach> query = eventNote_AttachesQuery.forCurrentThread();
        // For example, with noteId 7 this lists the rows where NOTE_ID = 7.
        query.setParameter(0, noteId);
        return query.list();
    }

}
