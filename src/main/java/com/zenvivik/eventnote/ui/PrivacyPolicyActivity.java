/*
 * Shows the bundled privacy policy page in a web view under a toolbar with an up arrow that closes
 * the screen. onCreate relies on mToolbar already being bound once super.onCreate returns, then
 * loads the page.
 */
package com.zenvivik.eventnote.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.web_privacy_policy)
    WebView mWebPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.activity_privacy_policy_label);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        showPrivacyPolicy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPrivacyPolicy() {
        WebSettings settings = mWebPrivacyPolicy.getSettings();
        // Overview mode and wide viewport together make the page open zoomed out to fit the screen
        // width rather than at full size.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        mWebPrivacyPolicy.loadUrl("file:///android_asset/EventNotePrivacyPolicy.html");
    }

    @Override
    public int getLayoutId() {
        return R.layout.privacypolicy_activity;
    }
}
