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

/**
 * Binds SketchActivity's annotated fields and routes taps on the five toolbar icons to its
 * onClick.
 */
public class SketchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SketchActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131296380;

  private View view2131296382;

  private View view2131296384;

  private View view2131296383;

  private View view2131296381;

  @UiThread
  public SketchActivity_ViewBinding(SketchActivity target) {
    // The activity's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SketchActivity_ViewBinding(final SketchActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView* throws if the id is missing or the view has the wrong type, so layout
    // errors fail at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSketchView = Utils.findRequiredViewAsType(source, R.id.sketch_view, "field 'mSketchView'", SketchView.class);
    view = Utils.findRequiredView(source, R.id.iv_sketch_brush, "field 'mIvSketchBrush' and method 'onClick'");
    target.mIvSketchBrush = Utils.castView(view, R.id.iv_sketch_brush, "field 'mIvSketchBrush'", AppCompatImageView.class);
    view2131296380 = view;
    // The debouncing listener drops a rapid repeat click, so one tap cannot toggle a mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five icons share one handler, which branches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sketch_eraser, "field 'mIvSketchEraser' and method 'onClick'");
    target.mIvSketchEraser = Utils.castView(view, R.id.iv_sketch_eraser, "field 'mIvSketchEraser'", AppCompatImageView.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sketch_undo, "field 'mIvSketchUndo' and method 'onClick'");
    target.mIvSketchUndo = Utils.castView(view, R.id.iv_sketch_undo, "field 'mIvSketchUndo'", AppCompatImageView.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sketch_redo, "field 'mIvSketchRedo' and method 'onClick'");
    target.mIvSketchRedo = Utils.castView(view, R.id.iv_sketch_redo, "field 'mIvSketchRedo'", AppCompatImageView.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sketch_clear, "field 'mIvSketchClear' and method 'onClick'");
    target.mIvSketchClear = Utils.castView(view, R.id.iv_sketch_clear, "field 'mIvSketchClear'", AppCompatImageView.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SketchActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.mToolbar = null;
    target.mSketchView = null;
    target.mIvSketchBrush = null;
    target.mIvSketchEraser = null;
    target.mIvSketchUndo = null;
    target.mIvSketchRedo = null;
    target.mIvSketchClear = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;

    // The parent class unbinds last, after this class has released its own references.
    super.unbind();
  }
}
