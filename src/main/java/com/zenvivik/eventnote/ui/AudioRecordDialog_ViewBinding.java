/*
 * Connects AudioRecordDialog's annotated fields and click handler to the views in its layout. The
 * constructor looks up the time text, line view and start image and stores them in the dialog's
 * fields. It also attaches debouncing click listeners to the start and complete views, and both
 * forward to the dialog's onClick. unbind reverses this by clearing those fields and removing both
 * listeners, and it can succeed only once.
 */
package com.zenvivik.eventnote.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.views.AudioLineView;

public class AudioRecordDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a repeated call.
   */
  private AudioRecordDialog target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewComplete;

  private View viewStart;

  @UiThread
  public AudioRecordDialog_ViewBinding(final AudioRecordDialog target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or the view has the wrong type, and the quoted text
    // names the member in that message.
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvRecordTime'", AppCompatTextView.class);
    target.mAudioLineView = Utils.findRequiredViewAsType(source, R.id.audio_line, "field 'mAudioLineView'", AudioLineView.class);
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mAudioStart' and method 'onClick'");
    target.mAudioStart = Utils.castView(view, R.id.iv_start, "field 'mAudioStart'", AppCompatImageView.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complete, "method 'onClick'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordDialog target = this.target;
    // A second unbind fails here, before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecordTime = null;
    target.mAudioLineView = null;
    target.mAudioStart = null;

    viewStart.setOnClickListener(null);
    viewStart = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
