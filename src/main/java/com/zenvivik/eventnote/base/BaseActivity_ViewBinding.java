/*
 * Assigns every string field of BaseActivity from the resources of a Context, which is the work
 * ButterKnife.bind(this) does in onCreate. Each constructor ends in the Context one, which only
 * reads resources. No views or listeners are bound, so unbind has nothing to release.
 */
package com.zenvivik.eventnote.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.zenvivik.eventnote.R;

public class BaseActivity_ViewBinding implements Unbinder {
  @UiThread public BaseActivity_ViewBinding(BaseActivity target) {
    // An activity is a Context, so this call resolves to the Context constructor and reads
    // resources from the activity itself.
    this(target, target);
  }

  @Deprecated @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    // The view is used only to get its context.
    this(target, source.getContext());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, Context context) {
    // Each assignment is independent of the others, so their order does not matter.
    Resources res = context.getResources();
    target.shareLink = res.getString(R.string.share_apk_title);
    target.appStoreLink = res.getString(R.string.apk_store_link);
    target.shareFailed = res.getString(R.string.share_failed);
    target.defCategoryToday = res.getString(R.string.def_category_today);
    target.defCategoryNext7days = res.getString(R.string.def_category_next7days);
    target.defCategoryCompleted = res.getString(R.string.def_category_completed);
    target.defCategoryAll = res.getString(R.string.def_category_all);
    target.dialogTitle = res.getString(R.string.dialog_title);
    target.dialogClearAllContent = res.getString(R.string.dialog_clear_all_content);
    target.dialogDeleteCurItemContent = res.getString(R.string.dialog_delete_cur_item_content);
    target.dialogDelete = res.getString(R.string.dialog_delete);
    target.dialogCancel = res.getString(R.string.dialog_cancel);
    target.dialogClear = res.getString(R.string.dialog_clear);
    target.noRemind = res.getString(R.string.no_remind);
    target.exitPrompt = res.getString(R.string.exit_prompt);
    target.noDate = res.getString(R.string.no_date);
    target.addNewCategory = res.getString(R.string.category_add_new);
    target.mInterstitialUnitId = res.getString(R.string.interstitial_ads);
  }

  /**
   * Empty because only resource strings were assigned; the strings keep their values after unbind.
   */
  @Override @CallSuper public void unbind() {
  }
}
