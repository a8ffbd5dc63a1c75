/*
 * Drives the note editor end to end under Robolectric: picking files, taking photos and videos,
 * recording audio, and leaving with back. The static helpers open the editor with an optional JSON
 * attachment list, tap views and drain the main looper, lay out the content list at 480×4000 to
 * reach a row, and read back the JSON list the editor returns as its result. Other apps are faked
 * by registering intent filters with the shadow package manager. Content, camera output and media
 * playback come from shadowed resolvers and players. Attachments start at position 1, after the
 * header.
 */
package com.zenvivik.eventnote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvivik.eventnote.Constant;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.dao.NoteAttach;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /** The editor as the main screen starts it: empty for a new note, else with ATTACH. */
    static EditActivity open(List<NoteAttach> attaches) {
        // With a null list no ATTACH extra is set, which opens the editor for a new note.
        Intent intent = new Intent();
        if (attaches != null) {
            intent.putExtra(Constant.ATTACH, new Gson().toJson(attaches));
        }
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, such as starting an activity or showing a dialog.
        ShadowLooper.idleMainLooper();
    }

    static int rows(Activity activity) {
        // Counts adapter items, header included, without needing a layout pass.
        return ((RecyclerView) activity.findViewById(R.id.rv_edit_note_content)).getAdapter().getItemCount();
    }

    /** The row at a RecyclerView position; 0 is the title and content header. */
    static View row(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_edit_note_content);
        ShadowLooper.idleMainLooper();
        // 4000 px of height lays out every row used here, so a holder exists for the position;
        // without this layout pass, findViewHolderForAdapterPosition can return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String info(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_attach_info)).getText().toString();
    }

    static List<NoteAttach> back(EditActivity activity) {
        // Back is sent as a key press; the editor is expected to finish with RESULT_OK and put the
        // list as JSON under ATTACH.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The TypeToken carries the generic type, so Gson builds NoteAttach objects rather than
        // maps.
        return new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra(Constant.ATTACH),
                new TypeToken<List<NoteAttach>>(){}.getType());
    }

    /** Another app that handles the filter's intents. */
    private static void installApp(Activity activity, IntentFilter filter) throws Exception {
        ComponentName app = new ComponentName("org.other", "org.other.Handler");
        // The component has to exist before an intent filter can be added to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        // Implicit intents passed to startActivity carry the default category, so a filter without
        // it would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static String type(Intent intent) {
        // Joins action and MIME type into one string, so both are compared in a single assertion.
        return intent.getAction() + " " + intent.getType();
    }

    @Test
    public void pickedFilesAreListedOpenedDeletedAndReturned() throws Exception {
        EditActivity activity = open(null);
        click(activity, R.id.tv_edit_file);
        // One pick is expected to return several files.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri txt = Uri.parse("content://docs/notes.txt");
        Uri pdf = Uri.parse("content://docs/plan.pdf");
        // "hello" is 5 bytes and 2048 bytes is 2 × 1024, which gives the expected "5 bytes" and "2
        // KB".
        shadowOf(activity.getContentResolver()).registerInputStream(txt, new ByteArrayInputStream("hello".getBytes()));
        shadowOf(activity.getContentResolver()).registerInputStream(pdf, new ByteArrayInputStream(new byte[2048]));
        // A multi-select result comes as ClipData, with one item per picked Uri.
        ClipData clip = ClipData.newRawUri(null, txt);
        clip.addItem(new ClipData.Item(pdf));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // The rows may not be listed as soon as the result arrives, so this waits up to 300 × 10
        // ms until the header and both files are there.
        for (int i = 0; i < 300 && rows(activity) < 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("File · 5 bytes", info(activity, 1));
        assertEquals("File · 2 KB", info(activity, 2));

        installApp(activity, IntentFilter.create(Intent.ACTION_VIEW, "text/plain"));
        // Tapping the text file should send VIEW with text/plain, which the fake app handles.
        row(activity, 1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW text/plain", type(view));
        // The file is expected to open through a file Uri, not through the content Uri it was
        // picked from.
        assertEquals("file", view.getData().getScheme());

        // A long click asks for confirmation; pressing the positive button removes plan.pdf,
        // leaving the header and one row.
        row(activity, 2).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows(activity));
        List<NoteAttach> result = back(activity);
        assertEquals(1, result.size());
        assertEquals("notes.txt", result.get(0).getName());
    }

    @Test
    public void cameraPhotoAndVideoAreListed() throws Exception {
        // FileProvider keeps its roots in a static map, but each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The controller is kept so the activity can be recreated later.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, new Intent()).setup();
        EditActivity activity = controller.get();
        // Both the permission and the camera feature are granted, so the capture buttons reach the
        // camera intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addAction(MediaStore.ACTION_VIDEO_CAPTURE);
        installApp(activity, camera);

        // 3072 bytes is 3 × 1024 and 1024 bytes is 1 KB, as the rows below expect.
        int[] sizes = {3072, 1024};
        int[] buttons = {R.id.tv_edit_photo, R.id.tv_edit_video};
        for (int i = 0; i < 2; i++) {
            click(activity, buttons[i]);
            ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
            Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The capture output is expected to be a FileProvider Uri under the app's own
            // authority.
            assertEquals("com.zenvivik.eventnote.fileProvider", output.getAuthority());
            // The camera app writes through the FileProvider Uri it was given.
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                out.write(new byte[sizes[i]]);
            }
            if (i == 1) {
                // The editor may be recreated while the camera app is in front.
                ((TextView) activity.findViewById(R.id.tv_item_header_title)).setText("Trip");
                // recreate() returns a new activity instance; the title typed before it is
                // expected back in the result.
                activity = controller.recreate().get();
            }
            // The result carries no data, so the editor has to read the photo or video from the
            // Uri it handed out.
            shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        }
        assertEquals("Photo · 3 KB", info(activity, 1));
        assertEquals("Video · 1 KB", info(activity, 2));

        // With no video player the tap only tells so; a player gets read access to the video.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clearNextStartedActivities();
        row(activity, 2).performClick();
        // With activity checks on, a start that nothing resolves throws; a null here means the
        // editor handled that and started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        installApp(activity, IntentFilter.create(Intent.ACTION_VIEW, "video/*"));
        row(activity, 2).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW video/*", type(view));
        // The player app needs the read grant to open the FileProvider Uri.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        List<NoteAttach> result = back(activity);
        // Shows that the title typed before recreation survived it.
        assertEquals("Trip", shadowOf(activity).getResultIntent().getStringExtra("NOTE_EXTRAS_TITLE"));
        // Photo and video are expected in the order they were taken.
        assertEquals("image/jpeg", result.get(0).getMimeType());
        assertEquals("video/mp4", result.get(1).getMimeType());
    }

    @Test
    public void recordingIsListedAndPlaysOnTap() {
        EditActivity activity = open(null);
        // The record permission is granted before tapping, so the record button opens the dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(activity, R.id.tv_edit_record);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("AudioRecordDialog").getView();
        dialog.findViewById(R.id.iv_start).performClick();
        // Advances the main looper clock by 3.5 s, which the timer shows in whole seconds as
        // 00:03.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals("00:03", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        dialog.findViewById(R.id.iv_complete).performClick();
        ShadowLooper.idleMainLooper();
        // Only the prefix is checked, because the exact length depends on the timing between start
        // and complete.
        assertTrue(info(activity, 1).startsWith("Audio · 00:0"));

        // Every data source reports a 60 s duration, so playback can reach its end by advancing
        // the clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Players are collected in creation order: index 0 for the first play, 1 for the next, 2
        // after reopening.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ImageView icon = row(activity, 1).findViewById(R.id.iv_attach);
        // The first tap starts playing and shows the stop icon; the second stops and brings back
        // the play icon.
        row(activity, 1).performClick();
        assertEquals(R.drawable.ic_stop, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row(activity, 1).performClick();
        assertEquals(R.drawable.ic_play, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A player that plays to the end, or fails to open the file, is released.
        row(activity, 1).performClick();
        // 61 s passes the 60 s duration, so playback completes and the player is released.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(R.drawable.ic_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        List<NoteAttach> result = back(activity);
        assertEquals("audio/amr", result.get(0).getMimeType());
        Uri audio = Uri.parse(result.get(0).getUri());
        // Opening this Uri now throws an IOException, so the next player fails when its data
        // source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, audio), new IOException("unreadable"));
        // Reopens the editor with the returned list, as a saved note would be opened.
        activity = open(result);
        row(activity, 1).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
    }

    @Test
    public void recordingThatReachesTheTimeLimitIsListedOnce() {
        EditActivity activity = open(null);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(activity, R.id.tv_edit_record);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("AudioRecordDialog").getView();
        dialog.findViewById(R.id.iv_start).performClick();
        // 190 s runs past the recording limit, and the row is expected to be added without tapping
        // complete.
        ShadowLooper.idleMainLooper(190, TimeUnit.SECONDS);
        assertEquals(2, rows(activity));
        dialog.findViewById(R.id.iv_complete).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping complete after the limit is expected not to add a second row.
        assertEquals(2, rows(activity));
    }
}
