/*
 * Robolectric test that starts the main screen with no stored consent, presses the consent
 * dialog's negative button and checks that it starts PrivacyPolicyActivity. The policy screen is
 * then built from that intent. Its web view must have loaded the bundled HTML asset, and the asset
 * is read to confirm it holds the policy heading.
 */
package com.zenvivik.eventnote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void consentDialogPolicyOpensThePolicyPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // mWebPrivacyPolicy is read directly from this package; getLastLoadedUrl shows what the
        // web view was told to load.
        String url = shadowOf(policy.mWebPrivacyPolicy).getLastLoadedUrl();
        assertEquals("file:///android_asset/EventNotePrivacyPolicy.html", url);
        String page = IOUtils.toString(policy.getAssets().open("EventNotePrivacyPolicy.html"), "UTF-8");
        assertTrue(page.contains("EventNote Privacy Policy"));
    }
}
