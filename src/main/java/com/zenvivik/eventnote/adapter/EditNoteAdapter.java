/*
 * Builds the attachment list adapter by registering one delegate per attachment MIME type with
 * MultiItemTypeAdapter, which picks a delegate for each item through isForViewType.
 */
package com.zenvivik.eventnote.adapter;

import android.content.Context;

import com.zenvivik.eventnote.commonadapter.MultiItemTypeAdapter;
import com.zenvivik.eventnote.dao.NoteAttach;

import java.util.List;

public class EditNoteAdapter extends MultiItemTypeAdapter<NoteAttach> {
    public EditNoteAdapter(Context context, List<NoteAttach> datas) {
        super(context, datas);
        // The five type strings are distinct and each delegate tests with equals, so any item
        // matches at most one delegate.
        addItemViewDelegate(new AttachPhotoDelegate());
        addItemViewDelegate(new AttachSketchDelegate());
        addItemViewDelegate(new AttachVideoDelegate());
        addItemViewDelegate(new AttachAudioDelegate());
        addItemViewDelegate(new AttachFilesDelegate());
    }
}
