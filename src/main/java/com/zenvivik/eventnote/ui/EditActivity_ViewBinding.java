package com.zenvivik.eventnote.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity_ViewBinding;

/**
 * Binds EditActivity's toolbar and attachment list, and routes taps on the five attach buttons to
 * its onClick.
 */
public class EditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditActivity target;

  private View viewFile;

  private View viewPhoto;

  private View viewSketch;

  private View viewVideo;

  private View viewRecord;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.mRvEditNote = Utils.findRequiredViewAsType(source, R.id.rv_edit_note_content, "field 'mRvEditNote'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_file, "method 'onClick'");
    viewFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_photo, "method 'onClick'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_sketch, "method 'onClick'");
    viewSketch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_video, "method 'onClick'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_record, "method 'onClick'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvEditNote = null;
    target.mToolbar = null;

    viewFile.setOnClickListener(null);
    viewFile = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewSketch.setOnClickListener(null);
    viewSketch = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;

    super.unbind();
  }
}
