/*
 * Exercises note and attachment storage through the insert helpers and reads rows back through a
 * second DAO session on the same database. One case checks that a note loads its own attachments
 * in insertion order. Another checks that the drawer's category adapter counts notes per category
 * by exact name. A third checks that inserting with a key already stored overwrites that row. Each
 * case relies on Robolectric giving every test fresh app data, so counts start from an empty
 * table.
 */
package com.zenvivik.eventnote.dao;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.adapter.NavCategoryAdapter;
import com.zenvivik.eventnote.base.App;
import com.zenvivik.eventnote.helper.AttachHelper;
import com.zenvivik.eventnote.helper.EventNoteHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** A second session on the database file App opened, so rows are read back from disk. */
    private static DaoSession freshSession() {
        // Uses the same database name, so both sessions open one file.
        return new DaoMaster(new DaoMaster.DevOpenHelper(App.getApp(), "NOTES_DB", null)
                .getWritableDatabase()).newSession();
    }

    @Test
    public void noteWithTwoAttachmentsReadsThemBack() {
        EventNote note = new EventNote(null, "Trip", "Pack", 1500L, "Work");
        EventNoteHelper.daoInsert(note);
        AttachHelper.daoInsert(new NoteAttach(null, note.getId(), "file:///a.png", "image/png", "a.png", 0));
        AttachHelper.daoInsert(new NoteAttach(null, note.getId(), "file:///b.amr", "audio/amr", "b.amr", 3500));
        // Linked to the next note id, so it must not show up in this note's list.
        AttachHelper.daoInsert(new NoteAttach(null, note.getId() + 1, "file:///c.mp4", "video/mp4", "c.mp4", 0));

        EventNote read = freshSession().getEventNoteDao().load(note.getId());
        assertEquals("Trip/Pack/1500/Work", read.getTitle() + "/" + read.getContent() + "/"
                + read.getDate() + "/" + read.getCategory());
        // Exactly two rows are expected, in the order they were inserted.
        List<NoteAttach> attaches = read.getAttaches();
        assertEquals(2, attaches.size());
        assertEquals("a.png", attaches.get(0).getName());
        assertEquals("audio/amr", attaches.get(1).getMimeType());
        assertEquals(3500, attaches.get(1).getLength());
    }

    @Test
    public void drawerShowsEachCategorysNoteCount() {
        // "Workshop" must not be counted with "Work", so category names have to match whole.
        for (String category : new String[]{"Work", "Home", "Work", "Workshop"}) {
            EventNoteHelper.daoInsert(new EventNote(null, "t", "c", 0, category));
        }
        ContextThemeWrapper context = new ContextThemeWrapper(App.getApp(), R.style.AppTheme);
        RecyclerView.Adapter adapter = new NavCategoryAdapter(Arrays.asList(
                new NoteCategory(1L, "Work"), new NoteCategory(2L, "Home")), context);
        String counts = "";
        for (int i = 0; i < 2; i++) {
            // View type 0 with a plain parent is enough to build and bind a row outside a
            // RecyclerView.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
            adapter.bindViewHolder(holder, i);
            counts += ((TextView) holder.itemView.findViewById(R.id.nav_count)).getText() + " ";
        }
        // Work has two notes and Home one, and each count is followed by a space.
        assertEquals("2 1 ", counts);
    }

    @Test
    public void daoInsertOfAStoredKeyReplacesTheRow() {
        EventNote note = new EventNote(null, "old", null, 0, null);
        EventNoteHelper.daoInsert(note);
        // Uses the same id as the stored note, so the row is replaced and the count stays 1.
        EventNoteHelper.daoInsert(new EventNote(note.getId(), "new", null, 0, null));

        assertEquals(1, EventNoteHelper.getDaoCount());
        assertEquals("new", freshSession().getEventNoteDao().load(note.getId()).getTitle());
    }
}
