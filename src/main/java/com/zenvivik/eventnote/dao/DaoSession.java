/*
 * Gives one session its DAOs for notes, attachments and categories. For each entity, the
 * constructor copies the config DaoMaster built and scopes the copy with the requested identity
 * type. It then builds the DAO over that copy and registers it by entity class, so the base
 * session can route generic entity calls to it.
 */
package com.zenvivik.eventnote.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventNoteDaoConfig;
    private final DaoConfig noteAttachDaoConfig;
    private final DaoConfig noteCategoryDaoConfig;

    private final EventNoteDao eventNoteDao;
    private final NoteAttachDao noteAttachDao;
    private final NoteCategoryDao noteCategoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session gets its own identity scope instead of sharing one
        // with other sessions from the same master. A class missing from the map fails here with
        // NullPointerException.
        eventNoteDaoConfig = daoConfigMap.get(EventNoteDao.class).clone();
        eventNoteDaoConfig.initIdentityScope(type);

        noteAttachDaoConfig = daoConfigMap.get(NoteAttachDao.class).clone();
        noteAttachDaoConfig.initIdentityScope(type);

        noteCategoryDaoConfig = daoConfigMap.get(NoteCategoryDao.class).clone();
        noteCategoryDaoConfig.initIdentityScope(type);

        // EventNoteDao also receives this session and passes it on to the notes it loads, so they
        // can resolve their attachments.
        eventNoteDao = new EventNoteDao(eventNoteDaoConfig, this);
        noteAttachDao = new NoteAttachDao(noteAttachDaoConfig, this);
        noteCategoryDao = new NoteCategoryDao(noteCategoryDaoConfig, this);

        // Keyed by entity class, which the base session uses to find the DAO for its generic
        // insert, update and load calls.
        registerDao(EventNote.class, eventNoteDao);
        registerDao(NoteAttach.class, noteAttachDao);
        registerDao(NoteCategory.class, noteCategoryDao);
    }

    public EventNoteDao getEventNoteDao() {
        return eventNoteDao;
    }

    public NoteAttachDao getNoteAttachDao() {
        return noteAttachDao;
    }

    public NoteCategoryDao getNoteCategoryDao() {
        return noteCategoryDao;
    }

}
