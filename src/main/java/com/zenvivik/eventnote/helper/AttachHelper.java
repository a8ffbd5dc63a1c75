/*
 * Static shortcuts to the attachment DAO, fetched from App on every call rather than cached.
 */
package com.zenvivik.eventnote.helper;

import com.zenvivik.eventnote.base.App;
import com.zenvivik.eventnote.dao.NoteAttach;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AttachHelper {
    
    /**
     * insertOrReplace overwrites a row that has the same key instead of failing, so calling this
     * twice with one attachment leaves a single row.
     */
    public static void daoInsert(NoteAttach attach) {
        App.getApp().getNoteAttachDb().insertOrReplace(attach);
    }
    
    public static void daoUpdate(NoteAttach attach) {
        App.getApp().getNoteAttachDb().update(attach);
    }
    
    public static void daoDelete(NoteAttach attach) {
        App.getApp().getNoteAttachDb().delete(attach);
    }
    
    public static List<NoteAttach> daoQueryAll() {
        return App.getApp().getNoteAttachDb().loadAll();
    }
    
    public static void daoDeleteAll() {
        App.getApp().getNoteAttachDb().deleteAll();
    }
    
    /**
     * whereCondition is appended to the entity's SELECT, so it carries its own WHERE; params fill
     * its ? marks in order.
     */
    public static List<NoteAttach> daoQuery(String whereCondition, String... params) {
        return App.getApp().getNoteAttachDb().queryRaw(whereCondition, params);
    }
    
    public static QueryBuilder<NoteAttach> queryBuilder() {
        return App.getApp().getNoteAttachDb().queryBuilder();
    }
}
