/*
 * Wires the eleven picker views inside a BaseDialogFragment's layout to its themeSelect method.
 * The constructor looks up each id in `source`, keeps the view in a field and attaches a click
 * listener that forwards the clicked view to the fragment. unbind reverses this: it clears the
 * target, detaches every listener and drops the view references. It may be called only once per
 * binding.
 */
package com.zenvivik.eventnote.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;

public class BaseDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the binding as already
   * cleared.
   */
  private BaseDialogFragment target;

  /**
   * Each bound view is kept only so that unbind can remove its listener later.
   */
  private View btnCancel;
  private View btnRestore;
  private View themeColor0;
  private View themeColor1;
  private View themeColor2;
  private View themeColor3;
  private View themeColor4;
  private View themeColor5;
  private View themeColor6;
  private View themeColor7;
  private View themeColor8;

  /**
   * Must run on the UI thread. Utils.findRequiredView throws if an id is absent from `source`, and
   * the quoted text names the method in that error, so every one of the eleven ids must exist in
   * the layout being bound.
   */
  @UiThread
  public BaseDialogFragment_ViewBinding(final BaseDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'themeSelect'");
    btnCancel = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted, so a
    // quick double tap calls themeSelect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This uses the captured constructor parameter rather than the field, so clicks keep
        // reaching the fragment until the listener itself is removed.
        target.themeSelect(clicked);
      }
    });
    // The same find, store and listen steps repeat for each remaining id; all of them go to the
    // one themeSelect method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_restore, "method 'themeSelect'");
    btnRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    // The nine colour views follow; each of them forwards to themeSelect in the same way as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.theme_color_0, "method 'themeSelect'");
    themeColor0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_1, "method 'themeSelect'");
    themeColor1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_2, "method 'themeSelect'");
    themeColor2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_3, "method 'themeSelect'");
    themeColor3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_4, "method 'themeSelect'");
    themeColor4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_5, "method 'themeSelect'");
    themeColor5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_6, "method 'themeSelect'");
    themeColor6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_7, "method 'themeSelect'");
    themeColor7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_color_8, "method 'themeSelect'");
    themeColor8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.themeSelect(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails fast here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the fragment, so the views no longer keep the
    // fragment reachable.
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnRestore.setOnClickListener(null);
    btnRestore = null;
    themeColor0.setOnClickListener(null);
    themeColor0 = null;
    themeColor1.setOnClickListener(null);
    themeColor1 = null;
    themeColor2.setOnClickListener(null);
    themeColor2 = null;
    themeColor3.setOnClickListener(null);
    themeColor3 = null;
    themeColor4.setOnClickListener(null);
    themeColor4 = null;
    themeColor5.setOnClickListener(null);
    themeColor5 = null;
    themeColor6.setOnClickListener(null);
    themeColor6 = null;
    themeColor7.setOnClickListener(null);
    themeColor7 = null;
    themeColor8.setOnClickListener(null);
    themeColor8 = null;
  }
}
