/*
 * Robolectric test that follows a tapped image attachment from the editor into the gallery screen.
 * It builds three attachments, opens an editor through the EditActivityTest helpers and clicks a
 * row. It then reads the intent that click started and launches GalleryActivity with that same
 * intent, so the index extra is checked end to end. The pager must hold only the image
 * attachments, open on the tapped one, and the toolbar home item must finish the screen.
 */
package com.zenvivik.eventnote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.zenvivik.eventnote.Constant;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.dao.NoteAttach;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Builds an unsaved attachment whose URI is a file URI under the application's files
     * directory; the file itself is never written, so only the URI string, name and MIME type
     * reach the code under test.
     */
    private static NoteAttach attach(String mimeType, String name) {
        NoteAttach attach = new NoteAttach();
        attach.setMimeType(mimeType);
        attach.setName(name);
        attach.setUri(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), name)).toString());
        return attach;
    }

    @Test
    public void tappedImageOpensTheGalleryOnItsPageAmongTheImages() {
        // The sketch is the third attachment but the second image.
        EditActivity editor = EditActivityTest.open(Arrays.asList(attach("file/*", "a.txt"),
                attach("image/jpeg", "b.jpeg"), attach("image/png", "c.png")));
        EditActivityTest.row(editor, 3).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        // Expected index is 1 rather than 2 because only b.jpeg and c.png are images, so the
        // gallery index counts images only; the -1 default makes a missing extra fail instead of
        // passing as 0.
        assertEquals(1, intent.getIntExtra(Constant.OFFSET_GALLERY_INDEX, -1));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Runs posted pager work so the page count and current item are settled before they are
        // read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = gallery.findViewById(R.id.vp_gallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(1) instanceof ImageView);

        // The home item must close the gallery rather than navigate elsewhere.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }
}
