/*
 * Tests how StorageUtils turns URIs into attachments and manages the backup folder, using
 * Robolectric's file system and content resolver. Content URIs from a picker have their bytes
 * copied into the attachment folder under a timestamp name that keeps the extension. Files already
 * in that folder, given either as file URIs or as FileProvider content URIs, are reused without a
 * copy. The backup test creates the external EventNote folder, copies an attachment into it,
 * checks that copying an absent database reports failure, and deletes the folder.
 */
package com.zenvivik.eventnote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.zenvivik.eventnote.dao.NoteAttach;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Attachments must point at local files through file URIs; any other scheme fails the test
     * here.
     */
    private File fileOf(NoteAttach attach) {
        Uri uri = Uri.parse(attach.getUri());
        assertEquals("file", uri.getScheme());
        return new File(uri.getPath());
    }

    private NoteAttach pick(String name, String content) {
        // Registers the content bytes with the shadow content resolver, so createAttachmentFromUri
        // reads them as it would from a document picker.
        Uri uri = Uri.parse("content://com.example.picker/docs/" + name);
        shadowOf(context.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        return StorageUtils.createAttachmentFromUri(context, "file/*", uri);
    }

    @Test
    public void pickedDocumentsAreCopiedIntoTheAttachmentFolderUnderSortableNames() throws Exception {
        NoteAttach first = pick("report.pdf", "first");
        NoteAttach second = pick("other.pdf", "second");

        File firstFile = fileOf(first);
        File secondFile = fileOf(second);
        assertEquals(StorageUtils.getAttachmentDir(context), firstFile.getParentFile());
        // The name is eight, six and three digits joined by underscores, an optional _N suffix,
        // then the source's extension; the suffix keeps two picks that land on the same timestamp
        // apart, which the next assert needs.
        assertTrue(firstFile.getName(), firstFile.getName().matches("\\d{8}_\\d{6}_\\d{3}(_\\d+)?\\.pdf"));
        assertNotEquals(firstFile, secondFile);
        assertEquals("first", FileUtils.readFileToString(firstFile, StandardCharsets.UTF_8));
        assertEquals("second", FileUtils.readFileToString(secondFile, StandardCharsets.UTF_8));
        // The attachment keeps the picked document's name and the MIME type the caller passed.
        assertEquals("report.pdf", first.getName());
        assertEquals("file/*", first.getMimeType());
    }

    @Test
    public void filesAlreadyInTheFolderAreUsedAsTheyAre() throws Exception {
        // Both files are created through StorageUtils, so they already sit in the attachment
        // folder before any URI is resolved.
        File sketch = StorageUtils.createNewAttachmentFile(context, ".png");
        FileUtils.writeStringToFile(sketch, "png", StandardCharsets.UTF_8);
        File photo = StorageUtils.createNewAttachmentFile(context, ".jpeg");
        FileUtils.writeStringToFile(photo, "jpeg", StandardCharsets.UTF_8);
        // As FileProvider names it for the camera (FileProvider itself caches roots across tests).
        Uri cameraUri = Uri.parse("content://com.zenvivik.eventnote.fileProvider/attachments/attachments/" + photo.getName());

        assertEquals(sketch, fileOf(StorageUtils.createAttachmentFromUri(context, "image/png", Uri.fromFile(sketch))));
        NoteAttach shot = StorageUtils.createAttachmentFromUri(context, "image/jpeg", cameraUri);
        assertEquals(photo, fileOf(shot));
        assertEquals("image/jpeg", shot.getMimeType());
        // Only the two files created above are in the folder, so neither URI caused a copy.
        assertEquals(2, StorageUtils.getAttachmentDir(context).list().length);
    }

    @Test
    public void backupFolderIsMadeFilledAndDeleted() throws Exception {
        // getBackupDir builds EventNote/<name> under external storage and creates it as a
        // directory.
        File dir = StorageUtils.getBackupDir("EVENT_NOTE_BACKUP_NAME");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "EventNote/EVENT_NOTE_BACKUP_NAME"), dir);
        assertTrue(dir.isDirectory());

        File attachment = new File(StorageUtils.getAttachmentDir(context), "a.jpeg");
        FileUtils.writeStringToFile(attachment, "x", StandardCharsets.UTF_8);
        StorageUtils.copyToBackupDir(new File(dir, "attachments"), attachment);
        assertEquals("x", FileUtils.readFileToString(new File(dir, "attachments/a.jpeg"), StandardCharsets.UTF_8));
        // A restore from a backup without the database reports failure.
        assertFalse(StorageUtils.copyFile(new File(dir, "NOTES_DB"), new File(context.getFilesDir(), "NOTES_DB")));

        // delete takes a path string and removes the folder with its contents; a later
        // getBackupDir call creates it again.
        assertTrue(StorageUtils.delete(context, dir.getAbsolutePath()));
        assertFalse(dir.exists());
        assertTrue(StorageUtils.getBackupDir("EVENT_NOTE_BACKUP_NAME").isDirectory());
    }
}
