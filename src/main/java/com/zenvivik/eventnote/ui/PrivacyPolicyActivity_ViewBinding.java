/*
 * Fills PrivacyPolicyActivity's web view and toolbar fields with the views carrying the matching
 * ids, searched under the window's decor view or a given root, and clears them again on unbind. A
 * missing view, or one of another type, makes binding fail. unbind may run only once, because
 * target is set to null on the first call.
 */
package com.zenvivik.eventnote.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity_ViewBinding;

public class PrivacyPolicyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.mWebPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.web_privacy_policy, "field 'mWebPrivacyPolicy'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is nulled before the fields, so any second unbind call hits the check above and
        // throws.
        this.target = null;
        target.mWebPrivacyPolicy = null;
        target.mToolbar = null;
        super.unbind();
    }
}
