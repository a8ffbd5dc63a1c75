package com.zenvivik.eventnote.utils;

import android.net.Uri;

import com.zenvivik.eventnote.dao.NoteAttach;

import java.io.File;

/**
 * Size of an attachment's file, for the attachment rows.
 */
public class FileUtils {

    /**
     * The size in readable units, e.g. "12 KB". A missing file reads as "0 bytes".
     */
    public static String getAttachFileSize(NoteAttach attach) {
        File file = new File(Uri.parse(attach.getUri()).getPath());
        return org.apache.commons.io.FileUtils.byteCountToDisplaySize(file.length());
    }
}
