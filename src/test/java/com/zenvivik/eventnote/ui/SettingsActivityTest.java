/*
 * Robolectric tests for the settings screen, which trigger preference entries by calling their
 * click listeners directly. Picking a theme recolours the toolbar, carries over to the next opened
 * screen and makes a back press finish with RESULT_OK. The link entries must start the expected
 * view, share, send, market and policy intents. The data entries back up, restore and clear the
 * database and attachment files behind a confirm dialog and a progress overlay; confirm() waits in
 * real time, running the main looper between sleeps, until the overlay goes.
 */
package com.zenvivik.eventnote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.dao.EventNote;
import com.zenvivik.eventnote.dao.NoteAttach;
import com.zenvivik.eventnote.helper.AttachHelper;
import com.zenvivik.eventnote.helper.DaoHelper;
import com.zenvivik.eventnote.helper.EventNoteHelper;
import com.zenvivik.eventnote.utils.StorageUtils;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity open() {
        // Each call builds a new activity, which is how the tests check that a chosen theme
        // survives to the next screen.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void click(SettingsActivity activity, String key) {
        // Skips view clicks and invokes the preference's listener directly; a missing key or
        // listener fails with a NullPointerException.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fl_settings_container);
        Preference pref = fragment.findPreference(key);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    }

    private static void pickTheme(SettingsActivity activity, int swatchId) {
        click(activity, "settings_theme_key");
        // The theme dialog is a support dialog fragment, so the looper must run before its view
        // exists.
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().findFragmentByTag("ThemeColorDialogFragment").getView().findViewById(swatchId).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing a swatch must also dismiss the dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ThemeColorDialogFragment"));
    }

    private static int toolbarColor(SettingsActivity activity) {
        // Assumes the toolbar background is a ColorDrawable; any other drawable fails the cast.
        return ((ColorDrawable) activity.mToolbar.getBackground()).getColor();
    }

    @Test
    public void themeDialogRecoloursToolbarAndLeavingReturnsOk() {
        SettingsActivity activity = open();
        int teal = activity.getResources().getColor(R.color.theme_color_5);
        pickTheme(activity, R.id.theme_color_5);
        assertEquals(teal, toolbarColor(activity));
        // Back is sent through onKeyDown, where the activity sets its result before finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The next screen opens in the chosen theme; restore brings back the default.
        activity = open();
        assertEquals(teal, toolbarColor(activity));
        pickTheme(activity, R.id.btn_restore);
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), toolbarColor(activity));
        // A third fresh screen proves the restored default colour is stored, not only applied to
        // this instance.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), toolbarColor(open()));
    }

    @Test
    public void rateShareFeedbackMoreAppsAndPolicySendTheirIntents() {
        SettingsActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        click(activity, "settings_rate_key");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.appStoreLink, intent.getDataString());
        click(activity, "settings_share_key");
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.appStoreLink, share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity, "settings_feedback_key");
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("feedback@eventnote.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[1]);
        click(activity, "settings_more_apps");
        // More apps opens a market URI rather than a web link.
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        click(activity, "KEY_PRIVACY_POLICY");
        assertEquals(PrivacyPolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Confirms the dialog of a data entry and waits until the progress overlay goes. */
    private static void confirm(SettingsActivity activity, String key) throws InterruptedException {
        click(activity, key);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The overlay must appear as soon as the dialog is confirmed.
        assertEquals(View.VISIBLE, activity.mProgressBarContainer.getVisibility());
        for (int i = 0; i < 250 && activity.mProgressBarContainer.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, activity.mProgressBarContainer.getVisibility());
    }

    @Test
    public void backupChangeRestoreBringsBackNoteAndAttachmentThenClearBackup() throws Exception {
        SettingsActivity activity = open();
        // Backup and restore use external storage, so the permission is granted before any data
        // entry runs.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventNote note = new EventNote();
        note.setTitle("kept");
        EventNoteHelper.daoInsert(note);
        File file = new File(StorageUtils.getAttachmentDir(activity), "a.txt");
        FileUtils.writeStringToFile(file, "v1", "UTF-8");
        NoteAttach attach = new NoteAttach();
        attach.setNoteId(note.getId());
        attach.setUri(Uri.fromFile(file).toString());
        AttachHelper.daoInsert(attach);

        // With no backup yet, a restore fails and keeps the notes.
        confirm(activity, "settings_data_restore");
        assertEquals("Restore failed...", ShadowToast.getTextOfLatestToast());
        // A new DaoHelper opens the database named NOTES_DB, so the check reads what is stored,
        // not what the screen shows.
        assertEquals("kept", new DaoHelper(activity, "NOTES_DB").getEventNoteDao().loadAll().get(0).getTitle());

        confirm(activity, "settings_data_backup");
        assertEquals("Backup success...", ShadowToast.getTextOfLatestToast());
        File backupDir = new File(Environment.getExternalStorageDirectory(), "EventNote/EVENT_NOTE_BACKUP_NAME");
        assertTrue(new File(backupDir, "NOTES_DB").isFile());
        // Attachments are copied into a folder named after their directory, next to the database
        // copy.
        assertTrue(new File(backupDir, file.getParentFile().getName() + "/a.txt").isFile());

        EventNoteHelper.daoDeleteAll();
        // Both the note rows and the file are removed so that the restore has to bring back each
        // of them.
        assertTrue(file.delete());
        confirm(activity, "settings_data_restore");
        MaterialDialog restart = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A successful restore asks for an app restart instead of showing a toast.
        assertEquals(activity.getString(R.string.dialog_restart_app), restart.getContentView().getText().toString());
        assertEquals("v1", FileUtils.readFileToString(file, "UTF-8"));
        // The restored database is what the app opens after the restart.
        assertEquals("kept", new DaoHelper(activity, "NOTES_DB").getEventNoteDao().loadAll().get(0).getTitle());

        confirm(activity, "settings_clear_backup");
        // Clearing removes the whole backup directory, not only its files.
        assertFalse(backupDir.exists());
    }
}
