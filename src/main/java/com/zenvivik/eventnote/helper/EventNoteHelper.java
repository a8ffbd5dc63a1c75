/*
 * Static shortcuts to the event note DAO from App, adding a row count to the usual insert, update,
 * delete and query calls.
 */
package com.zenvivik.eventnote.helper;

import com.zenvivik.eventnote.base.App;
import com.zenvivik.eventnote.dao.EventNote;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EventNoteHelper {

    /**
     * insertOrReplace replaces a note that has the same key instead of failing.
     */
    public static void daoInsert(EventNote event) {
        App.getApp().getEventNoteDb().insertOrReplace(event);
    }

    public static void daoUpdate(EventNote event) {
        App.getApp().getEventNoteDb().update(event);
    }

    public static void daoDelete(EventNote event) {
        App.getApp().getEventNoteDb().delete(event);
    }

    public static List<EventNote> daoQueryAll() {
        return App.getApp().getEventNoteDb().loadAll();
    }

    public static void daoDeleteAll() {
        App.getApp().getEventNoteDb().deleteAll();
    }

    /**
     * The caller writes the WHERE clause, which is appended to the note SELECT, and params bind to
     * its ? marks in order.
     */
    public static List<EventNote> daoQuery(String whereCondition, String... params) {
        return App.getApp().getEventNoteDb().queryRaw(whereCondition, params);
    }

    /**
     * Runs a count query over the note table without loading any rows.
     */
    public static long getDaoCount() {
        return App.getApp().getEventNoteDb().count();
    }

    public static QueryBuilder<EventNote> queryBuilder() {
        return App.getApp().getEventNoteDb().queryBuilder();
    }
}
