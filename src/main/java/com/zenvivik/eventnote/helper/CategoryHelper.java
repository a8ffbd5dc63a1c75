/*
 * Static shortcuts to the category DAO from App, with insert, update, delete, bulk load and query
 * entry points.
 */
package com.zenvivik.eventnote.helper;

import com.zenvivik.eventnote.base.App;
import com.zenvivik.eventnote.dao.NoteCategory;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CategoryHelper {
    
    public static void daoInsert(NoteCategory category) {
        App.getApp().getNoteCategoryDb().insertOrReplace(category);
    }
    
    /**
     * update writes over the row matching the entity's key, so the category must already be
     * stored.
     */
    public static void daoUpdate(NoteCategory category) {
        App.getApp().getNoteCategoryDb().update(category);
    }
    
    public static void daoDelete(NoteCategory category) {
        App.getApp().getNoteCategoryDb().delete(category);
    }
    
    public static List<NoteCategory> daoQueryAll() {
        return App.getApp().getNoteCategoryDb().loadAll();
    }
    
    /**
     * Removes every category row in a single call.
     */
    public static void daoDeleteAll() {
        App.getApp().getNoteCategoryDb().deleteAll();
    }
    
    public static List<NoteCategory> daoQuery(String whereCondition, String... params) {
        return App.getApp().getNoteCategoryDb().queryRaw(whereCondition, params);
    }
    
    /**
     * Each call returns a new builder for the caller to add conditions to.
     */
    public static QueryBuilder<NoteCategory> queryBuilder() {
        return App.getApp().getNoteCategoryDb().queryBuilder();
    }
}
