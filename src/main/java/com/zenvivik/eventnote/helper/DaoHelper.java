/*
 * Opens the named database lazily and hands out its three DAOs. The first DAO request opens or
 * creates the database, wraps it in a DaoMaster and starts one DaoSession. Every later DAO comes
 * from that same session, so all three share its state.
 */
package com.zenvivik.eventnote.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zenvivik.eventnote.dao.DaoMaster;
import com.zenvivik.eventnote.dao.DaoSession;
import com.zenvivik.eventnote.dao.EventNoteDao;
import com.zenvivik.eventnote.dao.NoteAttachDao;
import com.zenvivik.eventnote.dao.NoteCategoryDao;

public class DaoHelper {
    
    private Context mContext;
    private String mDbName;
    
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    
    public DaoHelper(@NonNull Context context, String dbName) {
        // Only the application context is kept, so the helper does not hold on to an Activity that
        // created it.
        this.mContext = context.getApplicationContext();
        this.mDbName = dbName;
    }
    
    /**
     * Built once; getWritableDatabase creates the file or runs an upgrade if needed on this first
     * call.
     */
    private DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            // Unlike greenDAO's DevOpenHelper, this helper keeps the tables and the stored notes on a
            // schema version upgrade; a new schema version brings its migration here.
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(mContext, mDbName, null) {};
            mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return mDaoMaster;
    }

    /**
     * The session is created once and reused, so repeated DAO calls return DAOs from the same
     * session.
     */
    private DaoSession getDaoSession() {
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster();
            }
            
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }
    
    public EventNoteDao getEventNoteDao() {
        return getDaoSession().getEventNoteDao();
    }
    
    public NoteCategoryDao getNoteCategoryDao() {
        return getDaoSession().getNoteCategoryDao();
    }
    
    public NoteAttachDao getAttachDao() {
        return getDaoSession().getNoteAttachDao();
    }
}
