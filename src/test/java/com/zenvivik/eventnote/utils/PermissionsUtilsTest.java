/*
 * Tests the permission gate in front of the editor's record button under Robolectric. A held
 * RECORD_AUDIO permission opens the record dialog straight away, a missing one leads to a request,
 * and when a rationale is wanted a snackbar's action makes the request. Answers are delivered
 * through the activity's result dispatch. Success is judged by whether a fragment tagged
 * AudioRecordDialog exists after the main looper is idled.
 */
package com.zenvivik.eventnote.utils;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.ui.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The editor's record button goes through PermissionsUtils; its listener opens the record dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own freshly
     * set-up editor.
     */
    private final EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();

    private void tapRecord() {
        editor.findViewById(R.id.tv_edit_record).performClick();
        // Idling runs whatever the click posted to the main looper before the test looks at the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean recordDialogShown() {
        // Idling again lets a queued fragment transaction commit, so a dialog whose show is still
        // pending is not missed.
        shadowOf(Looper.getMainLooper()).idle();
        return editor.getSupportFragmentManager().findFragmentByTag("AudioRecordDialog") != null;
    }

    private void answer(int result) {
        // A test must call this only after a tap that should have asked; with no request recorded,
        // reading requestedPermissions throws.
        PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
        // Granting on the application shadow first makes the later permission check pass; a denial
        // leaves the permission missing.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        }
        // As Android answers: through the activity's result dispatch, which also ends the request.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(editor).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void heldPermissionRunsTheListenerAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        tapRecord();
        assertTrue(recordDialogShown());
        assertNull(shadowOf(editor).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionIsAskedAndOnlyAGrantRunsTheListener() {
        tapRecord();
        assertFalse(recordDialogShown());
        // A denial must not open the dialog, and the permission stays missing, so the next tap
        // asks again.
        answer(PackageManager.PERMISSION_DENIED);
        assertFalse(recordDialogShown());

        tapRecord();
        answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(recordDialogShown());
    }

    @Test
    public void rationaleSnackbarAsksOnItsAction() {
        // With a rationale wanted, the tap shows a snackbar and makes no request; only the
        // snackbar's action asks.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        tapRecord();
        assertNull(shadowOf(editor).getLastRequestedPermission());
        editor.findViewById(R.id.snackbar_action).performClick();
        answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(recordDialogShown());
    }
}
