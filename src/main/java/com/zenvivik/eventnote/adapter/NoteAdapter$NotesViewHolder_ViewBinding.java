/*
 * Binds a NotesViewHolder to its inflated item view, then releases it in unbind. The constructor
 * looks up each required view by id and casts it to the field's type. Butter Knife's Utils throws
 * if a view is missing or has the wrong type. It also routes the card's clicks, through a
 * debouncing listener, to the holder's onClick, and reads three fallback strings from the view's
 * resources. unbind may run only once: it nulls the holder's view fields and removes the click
 * listener, and a second call throws.
 */
package com.zenvivik.eventnote.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;

public class NoteAdapter$NotesViewHolder_ViewBinding implements Unbinder {
  private NoteAdapter.NotesViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View cardItemTodoContainerView;

  @UiThread
  public NoteAdapter$NotesViewHolder_ViewBinding(final NoteAdapter.NotesViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.card_item_todo_container, "field 'CardItemTodoContainer' and method 'onClick'");
    target.CardItemTodoContainer = Utils.castView(view, R.id.card_item_todo_container, "field 'CardItemTodoContainer'", CardView.class);
    cardItemTodoContainerView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.noteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'noteTitle'", AppCompatTextView.class);
    target.noteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'noteContent'", AppCompatTextView.class);
    target.CreateDate = Utils.findRequiredViewAsType(source, R.id.item_tv_create_date, "field 'CreateDate'", AppCompatTextView.class);
    target.attachPic = Utils.findRequiredViewAsType(source, R.id.iv_note_attach_pic, "field 'attachPic'", AppCompatImageView.class);

    // The strings come from the item view's own context, so they follow that context's resources;
    // unbind leaves them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noDate = res.getString(R.string.no_date);
    target.noTitle = res.getString(R.string.no_note_title);
    target.noContent = res.getString(R.string.no_note_content);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAdapter.NotesViewHolder target = this.target;
    // target is cleared before the fields, so any later unbind fails fast here instead of touching
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CardItemTodoContainer = null;
    target.noteTitle = null;
    target.noteContent = null;
    target.CreateDate = null;
    target.attachPic = null;

    cardItemTodoContainerView.setOnClickListener(null);
    cardItemTodoContainerView = null;
  }
}
