package com.zenvivik.eventnote.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A note: title, content, date (ms, 0 = no date) and the category title it belongs to; its
 * attachments are the NoteAttach rows whose noteId is this note's id.
 */
@Entity
public class EventNote {

    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String content;
    private long date;
    private String category;

    @ToMany(referencedJoinProperty = "noteId")
    private List<NoteAttach> attaches;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EventNoteDao myDao;

    public EventNote(Long id, String title, String content, long date,
            String category) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.category = category;
    }

    public EventNote() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<NoteAttach> getAttaches() {
        if (attaches == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NoteAttachDao targetDao = daoSession.getNoteAttachDao();
            List<NoteAttach> attachesNew = targetDao._queryEventNote_Attaches(id);
            synchronized (this) {
                if (attaches == null) {
                    attaches = attachesNew;
                }
            }
        }
        return attaches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAttaches() {
        attaches = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEventNoteDao() : null;
    }

}
