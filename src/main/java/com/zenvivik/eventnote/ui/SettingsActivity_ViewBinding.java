/*
 * Fills SettingsActivity's toolbar and progress overlay fields with the views carrying the
 * matching ids, searched under the window's decor view or a given root, and clears them on unbind.
 * Binding fails when either view is missing or of another type. unbind may run only once, because
 * target is set to null on the first call.
 */
package com.zenvivik.eventnote.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgressBarContainer = Utils.findRequiredViewAsType(source, R.id.progress_bar_container, "field 'mProgressBarContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any repeated unbind call reach the check above and throw.
        this.target = null;
        target.mToolbar = null;
        target.mProgressBarContainer = null;
        super.unbind();
    }
}
