/*
 * Shared constants: MIME type strings that the attachment delegates compare with exact equals to
 * choose a row renderer, the matching file extensions, a sortable timestamp pattern, storage and
 * database names, and intent and preference keys.
 */
package com.zenvivik.eventnote;

public class Constant {

    public static final String OFFSET_GALLERY_INDEX = "OFFSET_GALLERY_INDEX";
    public static final String NOTE_EXTRAS = "NOTE_EXTRAS";
    public static final String NOTE_EXTRAS_TITLE = "NOTE_EXTRAS_TITLE";
    public static final String NOTE_EXTRAS_CONTENT = "NOTE_EXTRAS_CONTENT";
    /**
     * Fields run from year down to milliseconds with fixed widths, so plain string order of
     * formatted names matches time order.
     */
    public static final String DATE_FORMAT_SORTABLE = "yyyyMMdd_HHmmss_SSS";
    public static final String MIME_TYPE_IMAGE = "image/jpeg";
    public static final String MIME_TYPE_IMAGE_EXT = ".jpeg";
    public static final String MIME_TYPE_SKETCH = "image/png";
    public static final String MIME_TYPE_SKETCH_EXT = ".png";
    public static final String MIME_TYPE_VIDEO = "video/mp4";
    public static final String MIME_TYPE_VIDEO_EXT = ".mp4";
    public static final String MIME_TYPE_AUDIO = "audio/amr";
    public static final String MIME_TYPE_AUDIO_EXT = ".amr";
    public static final String MIME_TYPE_FILES = "file/*";
    public static final String EXTERNAL_STORAGE_FOLDER = "EventNote";
    public static final String APP_STORAGE_DIRECTORY_SB_SYNC = "db_sync";
    public static final String EVENT_NOTE_BACKUP_NAME = "EVENT_NOTE_BACKUP_NAME";

    public static final String DATABASE_NAME = "NOTES_DB";
    public static final String ATTACH = "ATTACH";

    /**
     * The privacy consent flag is stored as an int under SP_PRIVACY_KEY, 1 when granted and 0 when
     * not.
     */
    public interface SP_KEY {
        int DEF_PRIVACY_GRANTED = 1;
        int DEF_PRIVACY_NOT_GRANTED = 0;
        String SP_PRIVACY_KEY = "SP_PRIVACY_KEY";
    }
}
