package com.zenvivik.eventnote.utils;

import android.content.Context;
import android.net.Uri;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.dao.NoteAttach;

import static com.zenvivik.eventnote.Constant.MIME_TYPE_AUDIO;

/**
 * Picks the image the note list and the editor load for an attachment.
 */
public class BitmapHelper {

    /**
     * Audio has no picture of its own, so it shows the ic_play drawable. Every other attachment
     * shows its own file.
     */
    public static Uri getThumbnailUri(Context context, NoteAttach attach) {
        if (MIME_TYPE_AUDIO.equals(attach.getMimeType())) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.ic_play);
        }
        return Uri.parse(attach.getUri());
    }
}
