/*
 * Shows a list of EventNote entries in a RecyclerView as cards, and lets a swipe delete a note
 * with a Snackbar undo. The adapter keeps the list it was given, not a copy. Every change it makes
 * (swipe, add, delete, clear) edits that list and then sends the matching notify call, so item
 * positions stay in step. A swipe also deletes the note from storage through EventNoteHelper, and
 * undo inserts it again; the empty-state view is updated after both. Each card shows title,
 * content and date with fallback strings, plus a Glide thumbnail of the note's last attachment.
 */
package com.zenvivik.eventnote.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.dao.EventNote;
import com.zenvivik.eventnote.dao.NoteAttach;
import com.zenvivik.eventnote.helper.EventNoteHelper;
import com.zenvivik.eventnote.utils.BitmapHelper;
import com.zenvivik.eventnote.utils.TimeUtils;

import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NotesViewHolder>
        implements com.zenvivik.eventnote.helper.ItemTouchHelperAdapter {
    private static final String TAG = "NoteAdapter";
    /**
     * Shown when the list is empty, and also used as the anchor view for the undo Snackbar.
     */
    private View mEmptyView;
    private static final int SNACK_SHOW_DURATION = 4000;
    /**
     * The caller's list itself, so any outside change to it needs a matching notify call before
     * the next layout.
     */
    private List<EventNote> mEventNoteList;
    private Context mContext;
    /**
     * Holds only the most recently swiped note; each Snackbar's undo works from its own captured
     * copy instead.
     */
    private EventNote mUndoEventNoteEntity;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;

    public NoteAdapter(List<EventNote> list, Context context, View view) {
        this.mEventNoteList = list;
        this.mContext = context;
        mEmptyView = view;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Dragging to reorder is not supported; the list order is never changed here.
        return false;
    }

    @Override
    public void onItemSwipeStart(int position) {
        mUndoEventNoteEntity = mEventNoteList.get(position);
        // A final local is needed for the anonymous listener to capture it, and it keeps this
        // swipe's note even after a later swipe overwrites the field.
        final EventNote undoEventNote = mUndoEventNoteEntity;
        // The note leaves the list, the adapter and storage before the Snackbar appears, so undo
        // has to re-add it in all three. For example, swiping position 2 of 5 notes leaves 4, and
        // undo puts the note back at index 4.
        mEventNoteList.remove(position);
        notifyItemRemoved(position);
        EventNoteHelper.daoDelete(mUndoEventNoteEntity);
        // Each Snackbar's undo restores the note that its own swipe removed, appending it at the
        // end rather than at its old position.
        Snackbar.make(mEmptyView, R.string.note_item_removed,
                SNACK_SHOW_DURATION)
                .setAction(R.string.action_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addNewEventNote(undoEventNote);
                        EventNoteHelper.daoInsert(undoEventNote);
                        checkEmptyView();
                    }
                }).show();
        // Shows the empty view at once if the last note was just swiped away; undo runs this again
        // after re-adding.
        checkEmptyView();
    }

    @Override
    public void onItemSwipeEnd(int position) {

    }

    /**
     * Any remaining note hides the empty view; a list of size zero shows it.
     */
    private void checkEmptyView() {
        if (mEventNoteList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public NoteAdapter.NotesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent is passed with attachToRoot false, so the card gets the parent's layout
        // params while RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_note, viewGroup, false);
        return new NotesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotesViewHolder notesViewHolder, int position) {
        EventNote entity = mEventNoteList.get(position);
        // TextUtils.isEmpty treats null and "" alike, so both show the holder's fallback string.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            notesViewHolder.noteTitle.setText(entity.getTitle());
        } else {
            notesViewHolder.noteTitle.setText(notesViewHolder.noTitle);
        }
        if (!TextUtils.isEmpty(entity.getContent())) {
            notesViewHolder.noteContent.setText(entity.getContent());
        } else {
            notesViewHolder.noteContent.setText(notesViewHolder.noContent);
        }
        // Only a positive timestamp is formatted; zero or a negative value shows noDate. noDate is
        // also handed to TimeUtils.formatDate.
        if (entity.getDate() > 0) {
            notesViewHolder.CreateDate.setText(TimeUtils.formatDate(entity.getDate(), notesViewHolder.noDate));
        } else {
            notesViewHolder.CreateDate.setText(notesViewHolder.noDate);
        }
        setNoteAttachPic(notesViewHolder, entity);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mEventNoteList == null ? 0 : mEventNoteList.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class; the three
     * fallback strings come from the item view's resources.
     */
    class NotesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_item_todo_container)
        CardView CardItemTodoContainer;
        @BindView(R.id.tv_note_title)
        AppCompatTextView noteTitle;
        @BindView(R.id.tv_note_content)
        AppCompatTextView noteContent;
        @BindView(R.id.item_tv_create_date)
        AppCompatTextView CreateDate;
        @BindView(R.id.iv_note_attach_pic)
        AppCompatImageView attachPic;
        @BindString(R.string.no_date)
        String noDate;
        @BindString(R.string.no_note_title)
        String noTitle;
        @BindString(R.string.no_note_content)
        String noContent;

        NotesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        @OnClick(R.id.card_item_todo_container) void onClick(View view) {
            // Taps are ignored until setOnItemClickListener supplies a listener; the position
            // reported is the holder's current adapter position.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Only the last attachment is shown; with three attachments, index 2 is used. The image view
     * is hidden when there are no attachments or no thumbnail URI. Holders are recycled, so this
     * stops a previous note's picture from staying visible. Any exception in lookup or loading is
     * only logged, and the view keeps its current state.
     */
    private void setNoteAttachPic(NoteAdapter.NotesViewHolder notesViewHolder, EventNote entity) {
        if (notesViewHolder == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        try {

            List<NoteAttach> attaches = entity.getAttaches();
            if(attaches.size() > 0) {
                NoteAttach attach = attaches.get(attaches.size() - 1);
                Uri uri = BitmapHelper.getThumbnailUri(mContext, attach);
                if (uri != null) {
                    notesViewHolder.attachPic.setVisibility(View.VISIBLE);
                    // A URI whose text contains ".gif" anywhere is loaded as an animated GIF, with
                    // the source data cached on disk; other images fade in. Both show a
                    // broken-image drawable on error.
                    if (uri.toString().contains(".gif")) {
                        Glide.with(mContext)
                                .load(uri)
                                .asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .error(R.drawable.ic_image_broken)
                                .into(notesViewHolder.attachPic);
                    } else {
                        Glide.with(mContext)
                                .load(uri)
                                .centerCrop()
                                .crossFade()
                                .error(R.drawable.ic_image_broken)
                                .into(notesViewHolder.attachPic);
                    }
                } else {
                    notesViewHolder.attachPic.setVisibility(View.GONE);
                }
            } else {
                notesViewHolder.attachPic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: " + e);
        }
    }

    /**
     * Appends the note and notifies the last index; with 4 notes, the new one goes in at position
     * 4. Storage and the empty view are not touched, so callers handle them, as the undo action
     * does.
     */
    public void addNewEventNote (EventNote newEventNote) {
        mEventNoteList.add(newEventNote);
        notifyItemInserted(mEventNoteList.size() - 1);
    }

    /**
     * Removes the note only from the list, not from storage, and leaves the empty view as it is.
     */
    public void deleteEventNote(int position) {
        mEventNoteList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Clears the shared list and redraws every item, with no per-item animation.
     */
    public void deleteAllEventNote(){
        mEventNoteList.clear();
        notifyDataSetChanged();
    }
}
