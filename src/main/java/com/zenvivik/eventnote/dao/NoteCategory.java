/*
 * Holds one category row: an id the database assigns on insert and a title. NoteCategoryDao maps
 * both in field order.
 */
package com.zenvivik.eventnote.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A category of the drawer; notes name it by its title.
 */
@Entity
public class NoteCategory {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Stored as TEXT with neither NOT NULL nor UNIQUE, so two categories may share a title.
     */
    private String title;

    public NoteCategory(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public NoteCategory() {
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

}
