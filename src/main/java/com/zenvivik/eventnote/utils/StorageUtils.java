package com.zenvivik.eventnote.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zenvivik.eventnote.dao.NoteAttach;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.zenvivik.eventnote.Constant.DATE_FORMAT_SORTABLE;
import static com.zenvivik.eventnote.Constant.EXTERNAL_STORAGE_FOLDER;

/**
 * Attachment files live in one folder of the app's private storage; backups go to
 * EXTERNAL_STORAGE_FOLDER on external storage.
 */
public class StorageUtils {

    private static final String TAG = "StorageUtils";
    private static final String ATTACHMENT_FOLDER = "attachments";
    public static final String FILE_PROVIDER_AUTHORITY = "com.zenvivik.eventnote.fileProvider";

    /**
     * The folder that holds every attachment file, created when missing.
     */
    public static File getAttachmentDir(Context context) {
        File dir = new File(context.getFilesDir(), ATTACHMENT_FOLDER);
        dir.mkdirs();
        return dir;
    }

    /**
     * A new file in the attachment folder named by the current time, e.g.
     * 20240131_235959_123.png; a later name of the same millisecond gets _1, _2 and so on.
     * The file itself is not created. Null when the folder cannot be made.
     */
    public static File createNewAttachmentFile(Context context, String extension) {
        File dir = getAttachmentDir(context);
        if (!dir.isDirectory()) {
            return null;
        }
        String name = new SimpleDateFormat(DATE_FORMAT_SORTABLE, Locale.getDefault()).format(new Date());
        File file = new File(dir, name + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + extension);
        }
        return file;
    }

    /**
     * The content type a content Uri reports, or the type its file extension names.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    /**
     * An attachment whose uri is a file:// uri of a file in the attachment folder. A file already
     * there (a sketch, or a camera shot through this app's FileProvider) is used as it is; any
     * other Uri, such as a picked document, is copied into a new file there, keeping its
     * extension. The name is the picked document's display name, else the file name. A failed
     * copy throws, with the reason as its message.
     */
    public static NoteAttach createAttachmentFromUri(Context context, String mimeType, Uri uri) {
        File dir = getAttachmentDir(context);
        String name = uri.getLastPathSegment();
        File file;
        if (FILE_PROVIDER_AUTHORITY.equals(uri.getAuthority())) {
            file = new File(dir, name);
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && dir.equals(new File(uri.getPath()).getParentFile())) {
            file = new File(uri.getPath());
        } else {
            String displayName = getDisplayName(context, uri);
            if (!TextUtils.isEmpty(displayName)) {
                name = displayName;
            }
            String extension = "";
            if (name != null && name.lastIndexOf('.') >= 0) {
                extension = name.substring(name.lastIndexOf('.'));
            }
            file = createNewAttachmentFile(context, extension);
            copyUri(context, uri, file);
        }
        NoteAttach attach = new NoteAttach();
        attach.setUri(Uri.fromFile(file).toString());
        attach.setMimeType(mimeType);
        attach.setName(name);
        return attach;
    }

    /**
     * The folder EXTERNAL_STORAGE_FOLDER/backupName on external storage, created when missing;
     * null when it cannot be made.
     */
    public static File getBackupDir(String backupName) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                EXTERNAL_STORAGE_FOLDER + File.separator + backupName);
        dir.mkdirs();
        return dir.isDirectory() ? dir : null;
    }

    /**
     * Copies source over destination, making destination's folder. False when the source is
     * missing or the copy fails.
     */
    public static boolean copyFile(File source, File destination) {
        try {
            org.apache.commons.io.FileUtils.copyFile(source, destination);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFile: " + e.getMessage());
            return false;
        }
    }

    /**
     * Copies file into backupDir under its own name.
     */
    public static boolean copyToBackupDir(File backupDir, File file) {
        return copyFile(file, new File(backupDir, file.getName()));
    }

    /**
     * Deletes a file, or a folder with all it holds. True when it was deleted.
     */
    public static boolean delete(Context context, String path) {
        return org.apache.commons.io.FileUtils.deleteQuietly(new File(path));
    }

    private static String getDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void copyUri(Context context, Uri uri, File file) {
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            // copyInputStreamToFile closes the stream.
            org.apache.commons.io.FileUtils.copyInputStreamToFile(input, file);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
