/*
 * Robolectric tests for the main note list screen, driven through real views, dialogs, touch
 * events and activity results. Each test seeds notes, categories and attachments straight into the
 * DAO helpers, starts MainActivity with start(), and then checks both the stored rows and what the
 * RecyclerViews show. Most tests call consent() first so the privacy dialog does not block
 * loading. Two start counters in shared preferences, one for rating and one for ads, advance once
 * per start after consent; the rating and ad tests depend on their exact cycle. Because clicks are
 * debounced and drawers, swipes and snackbars animate, helpers idle the main looper for fixed
 * durations after each action.
 */
package com.zenvivik.eventnote.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zenvivik.eventnote.Constant;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.App;
import com.zenvivik.eventnote.dao.EventNote;
import com.zenvivik.eventnote.dao.NoteAttach;
import com.zenvivik.eventnote.dao.NoteCategory;
import com.zenvivik.eventnote.helper.AttachHelper;
import com.zenvivik.eventnote.helper.CategoryHelper;
import com.zenvivik.eventnote.helper.EventNoteHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartAsksConsentThenLoadsNotesAndCountsRatingAndAds() {
        // The note is stored before the first start, but with no consent yet it must not appear
        // until the dialog is accepted.
        note("kept", "All");
        MainActivity a = start();
        assertEquals(0, notes(a).getAdapter().getItemCount());
        assertEquals(0, a.getSharedPreferences("RATING_SP_NAME", 0).getInt("RATING_SP_KEY", 0));
        positive();
        assertEquals(1, notes(a).getAdapter().getItemCount());
        assertEquals(1, a.getSharedPreferences("RATING_SP_NAME", 0).getInt("RATING_SP_KEY", 0));
        // The ads key is read with default 1, so 2 proves the first consented start wrote it
        // rather than it being absent.
        assertEquals(2, a.getSharedPreferences("SHOW_ADS_NAME", 0).getInt("SHOW_ADS_KEY", 1));

        int dialogs = ShadowDialog.getShownDialogs().size();
        // A second start with consent already stored shows no new dialog, loads at once and bumps
        // both counters again: rating 1 to 2, ads 2 to 3.
        MainActivity b = start();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, notes(b).getAdapter().getItemCount());
        assertEquals(2, b.getSharedPreferences("RATING_SP_NAME", 0).getInt("RATING_SP_KEY", 0));
        assertEquals(3, b.getSharedPreferences("SHOW_ADS_NAME", 0).getInt("SHOW_ADS_KEY", 1));
    }

    @Test
    public void listShowsNotesWithPlaceholdersOrTheEmptyView() {
        consent();
        assertEquals(View.VISIBLE, start().findViewById(R.id.tv_empty_view).getVisibility());
        note("Groceries", "All");
        MainActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty_view).getVisibility());
        assertEquals("Groceries", text(notes(a).getChildAt(0), R.id.tv_note_title));
        // A note saved without content shows the placeholder text instead of an empty line.
        assertEquals("No content", text(notes(a).getChildAt(0), R.id.tv_note_content));
    }

    @Test
    public void addButtonStoresEditorResultUnderSelectedCategory() {
        consent();
        CategoryHelper.daoInsert(category("Work"));
        MainActivity a = start();
        RecyclerView nav = a.findViewById(R.id.rv_nav_category);
        // Row 1 of the drawer is Work, so the new note below must take that category.
        touch(nav, 1, 0);
        // Taken before the save so the stored date can be shown to be stamped at save time, not
        // earlier.
        long before = System.currentTimeMillis();
        click(a.findViewById(R.id.fab_add_note));
        IntentForResult editor = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), editor.intent.getComponent().getClassName());
        // attach(null) passes an attachment with no note id; the assertion below proves saving
        // links it to the new note's id.
        shadowOf(a).receiveResult(editor.intent, Activity.RESULT_OK, result("Title", "Body", attach(null)));
        idle();

        EventNote stored = EventNoteHelper.daoQueryAll().get(0);
        assertEquals("Title", stored.getTitle());
        assertEquals("Body", stored.getContent());
        assertEquals("Work", stored.getCategory());
        assertTrue(stored.getDate() >= before);
        assertEquals(stored.getId(), AttachHelper.daoQueryAll().get(0).getNoteId());
        assertEquals(View.VISIBLE, notes(a).getChildAt(0).findViewById(R.id.iv_note_attach_pic).getVisibility());
        // The drawer count for Work is refreshed after the save, not only on the next start.
        assertEquals("1", text(nav.getChildAt(1), R.id.nav_count));

        click(a.findViewById(R.id.fab_add_note));
        editor = shadowOf(a).getNextStartedActivityForResult();
        // A cancelled editor result with no data must not insert anything, so the count stays at
        // 1.
        shadowOf(a).receiveResult(editor.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, EventNoteHelper.getDaoCount());
    }

    @Test
    public void tappingNoteEditsThatSameNote() {
        consent();
        EventNote n = note("Old", "All");
        NoteAttach old = attach(n.getId());
        AttachHelper.daoInsert(old);
        MainActivity a = start();
        click(notes(a).getChildAt(0));
        Intent editor = shadowOf(a).getNextStartedActivityForResult().intent;
        // The editor receives the note and its attachments as Gson JSON extras; decoding them here
        // checks that the tapped note is the one passed on.
        assertEquals("Old", new Gson().fromJson(editor.getStringExtra(Constant.NOTE_EXTRAS), EventNote.class).getTitle());
        assertEquals(1, new Gson().fromJson(editor.getStringExtra(Constant.ATTACH), NoteAttach[].class).length);

        // The result keeps the old attachment and adds a new one, so the note is updated in place
        // (count stays 1) while attachments grow to 2.
        shadowOf(a).receiveResult(editor, Activity.RESULT_OK, result("New", "", old, attach(null)));
        idle();
        assertEquals(1, EventNoteHelper.getDaoCount());
        assertEquals("New", EventNoteHelper.daoQueryAll().get(0).getTitle());
        assertEquals(2, AttachHelper.daoQueryAll().size());
        assertEquals("New", text(notes(a).getChildAt(0), R.id.tv_note_title));
    }

    @Test
    public void swipeLeftDeletesNoteAndUndoRestoresIt() {
        consent();
        note("Gone", "All");
        MainActivity a = start();
        RecyclerView rv = notes(a);
        View row = rv.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // Three x positions at 90%, 80% and 10% of the width give a leftward drag; Math.min(i, 2)
        // makes the final ACTION_UP reuse the last x.
        float[] xs = {rv.getWidth() * 0.9f, rv.getWidth() * 0.8f, rv.getWidth() * 0.1f};
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Events are 10 ms apart with the same down time so they form one gesture.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[Math.min(i, 2)], y, 0));
        }
        // One second lets the swipe animation finish and the delete run before the count is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, EventNoteHelper.getDaoCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_view).getVisibility());

        // The snackbar's undo action must put the note back in both the database and the adapter.
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(1, EventNoteHelper.getDaoCount());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void menuClearsAllNotesAfterDialog() {
        consent();
        note("a", "All");
        note("b", "All");
        MainActivity a = start();
        menu(a, R.id.menu_main_clear_all);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Checks that this is the confirmation dialog before pressing its positive button.
        assertEquals("Delete all notes?", d.getContentView().getText().toString());
        positive();
        assertEquals(0, EventNoteHelper.getDaoCount());
        assertEquals(0, notes(a).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_view).getVisibility());
    }

    @Test
    public void drawerAddsCategoriesAndListsOnlyTheTappedOnesNotes() {
        consent();
        CategoryHelper.daoInsert(category("Work"));
        note("w", "Work");
        note("x", "All");
        MainActivity a = start();
        RecyclerView nav = a.findViewById(R.id.rv_nav_category);
        // All is listed first and Add new category last, with stored categories between them.
        assertEquals(Arrays.asList("All", "Work", "Add new category"), titles(nav));
        assertEquals("1", text(nav.getChildAt(1), R.id.nav_count));

        touch(nav, 1, 0);
        assertEquals(1, notes(a).getAdapter().getItemCount());
        assertEquals("w", text(notes(a).getChildAt(0), R.id.tv_note_title));
        touch(nav, 0, 0);
        assertEquals(2, notes(a).getAdapter().getItemCount());

        touch(nav, 2, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText("  ");
        positive();
        assertEquals(3, nav.getAdapter().getItemCount());
        touch(nav, 2, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText("Home");
        positive();
        assertEquals(Arrays.asList("All", "Work", "Home", "Add new category"), titles(nav));
        // Only Work and Home are stored; All and the add row exist in the drawer alone.
        assertEquals(2, CategoryHelper.daoQueryAll().size());
    }

    @Test
    public void longPressDeletesStoredCategoryAfterConfirm() {
        consent();
        CategoryHelper.daoInsert(category("Work"));
        MainActivity a = start();
        RecyclerView nav = a.findViewById(R.id.rv_nav_category);
        // Holding for 1000 ms passes the long-press timeout, which asks to delete the row instead
        // of selecting it.
        touch(nav, 1, 1000);
        positive();
        assertEquals(Arrays.asList("All", "Add new category"), titles(nav));
        assertEquals(0, CategoryHelper.daoQueryAll().size());
    }

    @Test
    public void settingsResultOkRecreatesScreen() {
        consent();
        MainActivity a = start();
        menu(a, R.id.menu_main_settings);
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        // The assertion accepts either outcome because a recreated activity may be seen mid-change
        // or already destroyed.
        assertTrue(a.isChangingConfigurations() || a.isDestroyed());
    }

    @Test
    public void backClosesDrawerThenPromptsThenExits() {
        consent();
        MainActivity a = start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only starts closing the open drawer.
        a.onBackPressed();
        // 60 steps of 16 ms give about 960 ms for the slide to finish.
        for (int i = 0; i < 60; i++) { // nothing draws here, so the closing slide is stepped by hand
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        idle();
        // The second back press only shows the exit prompt, and the third finishes the activity.
        assertEquals("Press back again to exit", text(a.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void everySixthStartAsksForARatingUntilRefused() {
        consent();
        // Five starts raise the rating counter to 5 without a prompt; the sixth start shows it.
        for (int i = 0; i < 5; i++) start();
        int dialogs = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        MaterialDialog rating = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate EventNote", rating.getTitleView().getText().toString());
        // The neutral button refuses for good, so six more starts show no further rating dialog.
        rating.getActionButton(DialogAction.NEUTRAL).performClick();
        for (int i = 0; i < 6; i++) start();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void everyThirdStartLoadsAnAdThatShowsBackFromTheEditor() {
        consent();
        // Only the third consented start loads an ad; the first and second starts log nothing for
        // the InterstitialAd tag.
        backFromEditor(start());
        start();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        backFromEditor(start());
        // The ad is shown, and logged once, only when returning from the editor after that third
        // start.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    /**
     * Opens the editor from the add button and returns a cancel, so the activity-result path runs
     * without saving a note.
     */
    private static void backFromEditor(MainActivity a) {
        click(a.findViewById(R.id.fab_add_note));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    /**
     * setup() runs create, start and resume; idling afterwards lets posted loading and the start
     * counters settle before tests read them.
     */
    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // 100 ms is enough here for posted work and debounced clicks to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** ButterKnife's debounced clicks come back only after the main looper runs. */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void consent() {
        // Stores the privacy consent flag so the next start skips the consent dialog and loads
        // notes at once.
        App.getApp().putInt("SP_PRIVACY_KEY", 1);
    }

    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static void menu(Activity a, int id) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item handles the id, so a renamed or
        // missing menu item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static RecyclerView notes(Activity a) {
        return a.findViewById(R.id.rv_notes);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> titles(RecyclerView nav) {
        List<String> titles = new ArrayList<>();
        // Reads only attached child views, which is enough because the drawer lists are short
        // enough to be fully laid out.
        for (int i = 0; i < nav.getChildCount(); i++) {
            titles.add(text(nav.getChildAt(i), R.id.nav_title));
        }
        return titles;
    }

    /** A tap (hold 0) or a long press on the row at position, through the row's touch listener. */
    private static void touch(RecyclerView rv, int position, long holdMs) {
        View row = rv.getChildAt(position);
        // Touches the centre of the row so the touch listener maps it to that position.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling between down and up lets the long-press timeout fire when holdMs is long enough;
        // with 0 the gesture is a plain tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // past the double-tap timeout, so the next touch is a tap of its own
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static EventNote note(String title, String category) {
        EventNote n = new EventNote();
        n.setTitle(title);
        n.setCategory(category);
        // The date is stamped now; insert fills in the id that callers read with getId().
        n.setDate(System.currentTimeMillis());
        EventNoteHelper.daoInsert(n);
        return n;
    }

    private static NoteCategory category(String title) {
        NoteCategory c = new NoteCategory();
        c.setTitle(title);
        return c;
    }

    /**
     * A null noteId stands for an attachment the editor has not yet tied to a note; the sketch
     * MIME type makes the list show its picture icon.
     */
    private static NoteAttach attach(Long noteId) {
        NoteAttach at = new NoteAttach();
        at.setNoteId(noteId);
        at.setUri("file:///sdcard/sketch.png");
        at.setMimeType(Constant.MIME_TYPE_SKETCH);
        at.setName("sketch.png");
        return at;
    }

    /**
     * Builds the editor's result: title and content as plain extras, attachments as one Gson JSON
     * list under ATTACH, mirroring what the list screen decodes.
     */
    private static Intent result(String title, String content, NoteAttach... attaches) {
        return new Intent()
                .putExtra(Constant.NOTE_EXTRAS_TITLE, title)
                .putExtra(Constant.NOTE_EXTRAS_CONTENT, content)
                .putExtra(Constant.ATTACH, new Gson().toJson(Arrays.asList(attaches)));
    }
}
