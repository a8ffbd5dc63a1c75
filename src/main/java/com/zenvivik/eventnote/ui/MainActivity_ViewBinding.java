package com.zenvivik.eventnote.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity_ViewBinding;

/**
 * Fills MainActivity's view fields and routes taps on the add button to its onClick. The base
 * binding handles its own fields first.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    private View fabAddNoteView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        View view;
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvNotes = Utils.findRequiredViewAsType(source, R.id.rv_notes, "field 'mRvNotes'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", AppCompatTextView.class);
        target.mRvNavCategory = Utils.findRequiredViewAsType(source, R.id.rv_nav_category, "field 'mRvNavCategory'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fab_add_note, "method 'onClick'");
        fabAddNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mDrawerLayout = null;
        target.mToolbar = null;
        target.mRvNotes = null;
        target.mEmptyView = null;
        target.mRvNavCategory = null;

        fabAddNoteView.setOnClickListener(null);
        fabAddNoteView = null;
        super.unbind();
    }
}
