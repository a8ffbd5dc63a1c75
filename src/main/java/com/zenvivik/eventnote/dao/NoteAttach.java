/*
 * Holds one attachment row: the owning note's id, where the file is, its type, its display name
 * and a length. The fields are plain, with getters and setters. NoteAttachDao reads and writes
 * them in declaration order. noteId is the value the owning note's attachment query filters on.
 */
package com.zenvivik.eventnote.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An attachment of a note: its uri, MIME type, file name and length (an audio recording's length
 * in ms). The id stays null until the row is stored.
 */
@Entity
public class NoteAttach {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Stored as a nullable INTEGER. Only rows whose value equals a note's id are returned by that
     * note's attachment query.
     */
    private Long noteId;
    private String uri;
    private String mimeType;
    private String name;
    /**
     * A primitive, so it defaults to 0 and is always stored; the column is NOT NULL.
     */
    private long length;

    public NoteAttach(Long id, Long noteId, String uri, String mimeType,
            String name, long length) {
        this.id = id;
        this.noteId = noteId;
        this.uri = uri;
        this.mimeType = mimeType;
        this.name = name;
        this.length = length;
    }

    public NoteAttach() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNoteId() {
        return this.noteId;
    }

    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return this.length;
    }

    public void setLength(long length) {
        this.length = length;
    }

}
