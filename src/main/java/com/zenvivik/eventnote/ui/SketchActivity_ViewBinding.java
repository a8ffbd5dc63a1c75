/*
 * Connects SketchActivity's annotated fields and its onClick handler to views in the activity's
 * decor view. The constructor looks up each required view by id and casts it to the field type,
 * failing if one is absent. Each of the five tool buttons gets a debouncing listener that forwards
 * to the activity's onClick. unbind clears those fields, removes the listeners and then lets the
 * base binding clean up; it may run only once.
 */
package com.zenvivik.eventnote.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity_ViewBinding;
import com.zenvivik.eventnote.views.SketchView;

public class SketchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only between binding and unbind; null afterwards, which marks the bindings as cleared.
   */
  private SketchActivity target;

  /**
   * Button views are kept here so unbind can detach their listeners after the activity's fields
   * have been cleared.
   */
  private View viewBrush;

  private View viewEraser;

  private View viewUndo;

  private View viewRedo;

  private View viewClear;

  @UiThread
  public SketchActivity_ViewBinding(SketchActivity target) {
    // The whole window is the lookup root, so the ids can be anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SketchActivity_ViewBinding(final SketchActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSketchView = Utils.findRequiredViewAsType(source, R.id.sketch_view, "field 'mSketchView'", SketchView.class);
    // The view is looked up once and used twice: it is cast into the field and it also receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_sketch_brush, "field 'mIvSketchBrush' and method 'onClick'");
    target.mIvSketchBrush = Utils.castView(view, R.id.iv_sketch_brush, "field 'mIvSketchBrush'", AppCompatImageView.class);
    viewBrush = view;
    // The debouncing wrapper drops a click that arrives while an earlier click is still being
    // handled, so a fast double touch does not open a popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sketch_eraser, "field 'mIvSketchEraser' and method 'onClick'");
    target.mIvSketchEraser = Utils.castView(view, R.id.iv_sketch_eraser, "field 'mIvSketchEraser'", AppCompatImageView.class);
    viewEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sketch_undo, "field 'mIvSketchUndo' and method 'onClick'");
    target.mIvSketchUndo = Utils.castView(view, R.id.iv_sketch_undo, "field 'mIvSketchUndo'", AppCompatImageView.class);
    viewUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sketch_redo, "field 'mIvSketchRedo' and method 'onClick'");
    target.mIvSketchRedo = Utils.castView(view, R.id.iv_sketch_redo, "field 'mIvSketchRedo'", AppCompatImageView.class);
    viewRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sketch_clear, "field 'mIvSketchClear' and method 'onClick'");
    target.mIvSketchClear = Utils.castView(view, R.id.iv_sketch_clear, "field 'mIvSketchClear'", AppCompatImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SketchActivity target = this.target;
    // A second unbind is treated as an error instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSketchView = null;
    target.mIvSketchBrush = null;
    target.mIvSketchEraser = null;
    target.mIvSketchUndo = null;
    target.mIvSketchRedo = null;
    target.mIvSketchClear = null;

    // Listeners are removed so the buttons no longer hold references back to the activity through
    // the anonymous classes.
    viewBrush.setOnClickListener(null);
    viewBrush = null;
    viewEraser.setOnClickListener(null);
    viewEraser = null;
    viewUndo.setOnClickListener(null);
    viewUndo = null;
    viewRedo.setOnClickListener(null);
    viewRedo = null;
    viewClear.setOnClickListener(null);
    viewClear = null;

    // The base binding is released last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
