/*
 * Abstract base for the app's activities: it applies the stored theme, sets the subclass layout,
 * fills the string fields from resources and starts the Mobile Ads SDK, then keeps a subscription
 * set alive until onDestroy. Subclasses call its helpers for throttled interstitial ads and rating
 * prompts, share, rate and email intents, snackbars and a privacy consent dialog. Both throttles
 * keep their counters in their own SharedPreferences files, so the counts survive restarts. The
 * string fields and the subscription set exist only after onCreate, so the helpers that use them
 * must be called after it. initInterstitialAd must run before showInterstitialAds has anything to
 * show.
 */
package com.zenvivik.eventnote.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvivik.eventnote.Constant.SP_KEY;
import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.dao.NoteCategory;
import com.zenvivik.eventnote.listener.UserPrivacyCallback;
import com.zenvivik.eventnote.ui.PrivacyPolicyActivity;
import com.zenvivik.eventnote.utils.ThemeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Preference file and key for the rating counter; the stored value runs from 0 to RATING_COUNT,
   * or is NEVER_RATING once the user has decided.
   */
  private static final String RATING_SP_NAME     = "RATING_SP_NAME";
  private static final String RATING_SP_KEY      = "RATING_SP_KEY";
  /**
   * A separate preference file and key that count calls to initInterstitialAd.
   */
  private static final String SHOW_ADS_NAME      = "SHOW_ADS_NAME";
  private static final String SHOW_ADS_KEY       = "SHOW_ADS_KEY";
  private static final int RATING_COUNT  = 5; // 当评价标记等于此值时，弹出评价窗口
  /**
   * Counting only ever stores values of 0 or more, so -1 cannot be reached by counting and the
   * early return in showRatingCheck can tell it apart.
   */
  private static final int NEVER_RATING  = -1; // 永不要求评价

  /**
   * These fields are null until ButterKnife.bind in onCreate assigns them through
   * BaseActivity_ViewBinding. They are not private so that the binder class in this package can
   * write them.
   */
  @BindString(R.string.share_apk_title)     public String shareLink;//分享出去的链接
  @BindString(R.string.apk_store_link)      public String appStoreLink;//App Store上的链接
  @BindString(R.string.share_failed)        public String shareFailed;//分享失败提示语
  @BindString(R.string.def_category_today)  public String defCategoryToday;//侧边栏的默认分类-最近
  @BindString(R.string.def_category_next7days)  public String defCategoryNext7days;//侧边栏的默认分类-未来一周
  @BindString(R.string.def_category_completed)  public String defCategoryCompleted;//侧边栏的默认分类-已完成
  @BindString(R.string.def_category_all)        public String defCategoryAll;//侧边栏的默认分类-全部
  @BindString(R.string.dialog_title)             public String dialogTitle;//对话框标题
  @BindString(R.string.dialog_clear_all_content) public String dialogClearAllContent;//对话框-清空全部待办事项
  @BindString(R.string.dialog_delete_cur_item_content) public String dialogDeleteCurItemContent;//对话框-删除当前待办事项
  @BindString(R.string.dialog_delete)           public String dialogDelete;//对话框-删除
  @BindString(R.string.dialog_cancel)           public String dialogCancel;//对话框-取消
  @BindString(R.string.dialog_clear)            public String dialogClear;//对话框-清空
  @BindString(R.string.no_remind)               public String noRemind;//没有设置提醒
  @BindString(R.string.exit_prompt)             public String exitPrompt;//再按一次退出
  @BindString(R.string.no_date)                 public String noDate;//未设置日期
  @BindString(R.string.category_add_new)        public String addNewCategory;
  @BindString(R.string.interstitial_ads)        String mInterstitialUnitId;

  /**
   * Set in onCreate and handed to subclasses through getThemeUtils.
   */
  private ThemeUtils themeUtils;
  /**
   * Created in onCreate; addSubscribe and unsubscribed use it without a null check, so calling
   * them before onCreate throws a NullPointerException.
   */
  private CompositeSubscription subscriptions;
  /**
   * Non-null only from a throttled initInterstitialAd call until the ad is closed.
   */
  private InterstitialAd mInterstitialAd;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is loaded before setContentView because an activity theme only affects views
    // inflated after it is set.
    themeUtils = new ThemeUtils(this);//主题色
    themeUtils.loadTheme(this);//主题色
    // A subclass that returns 0 skips inflation here and sets its content itself.
    if (getLayoutId() != 0) {
      setContentView(getLayoutId());
    }
    // Runs after the layout is set; for this class it only assigns the resource strings.
    ButterKnife.bind(this);
    // One time initialization of the Mobile Ads SDK.
    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    subscriptions = new CompositeSubscription();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Disposes everything added through addSubscribe, so pending work does not outlive the
    // activity.
    unsubscribed();
  }

  /**
   * The counter defaults to 1. The first call reads 1 and stores 2, the second stores 3, and the
   * third reads 3, resets it to 1 and builds the ad, so an ad is requested on every third call.
   */
  protected void initInterstitialAd() {
    SharedPreferences sharedPreferences = getSharedPreferences(SHOW_ADS_NAME, MODE_PRIVATE);
    int curShowAdsCount = sharedPreferences.getInt(SHOW_ADS_KEY, 1);
    if (curShowAdsCount >= 3) { //每3次调用，加载一次插页广告
      sharedPreferences.edit().putInt(SHOW_ADS_KEY, 1).apply();
      // 创建插页广告
      mInterstitialAd = new InterstitialAd(this);
      mInterstitialAd.setAdUnitId(mInterstitialUnitId);
      mInterstitialAd.setAdListener(new AdListener() {
        @Override public void onAdClosed() {
          super.onAdClosed();
          // Dropping the reference after the ad closes makes showInterstitialAds do nothing until
          // the next third call builds a new ad.
          mInterstitialAd = null;
        }

        @Override public void onAdLoaded() {
          super.onAdLoaded();
        }
      });
      // Loading is asynchronous, so showInterstitialAds can only show the ad after loading has
      // finished.
      if (!mInterstitialAd.isLoaded()) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
      }
    } else {
      sharedPreferences.edit().putInt(SHOW_ADS_KEY, curShowAdsCount + 1).apply();
    }
  }

  protected void showInterstitialAds() {
    // Does nothing when no ad was built or it has not finished loading.
    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
      mInterstitialAd.show();
    }
  }

  /**
   * 判断是否要求评分
   */
  protected void showRatingCheck() {
    // The counter starts at 0. Calls one to five store 1 to 5, and the sixth call reads 5, resets
    // to 0 and shows the dialog, so the prompt appears on every sixth call.
    SharedPreferences sharedPreferences = getSharedPreferences(RATING_SP_NAME, MODE_PRIVATE);
    int curRatingCount = sharedPreferences.getInt(RATING_SP_KEY, 0);
    // After the user picks rate or refuse, the counter stays at -1 and is never changed again.
    if (curRatingCount == NEVER_RATING) return;
    if (curRatingCount >= RATING_COUNT) {
      sharedPreferences.edit().putInt(RATING_SP_KEY, 0).apply();
      showRatingDialog();
    } else {
      // The pre-increment stores the value read plus one.
      sharedPreferences.edit().putInt(RATING_SP_KEY, ++curRatingCount).apply();
    }
  }

  /**
   * 显示评分对话框
   */
  private void showRatingDialog() {
    // The positive and neutral buttons store NEVER_RATING for good. The negative "later" button
    // only dismisses, and the counter that showRatingCheck already reset to 0 starts the six-call
    // cycle again.
    new MaterialDialog.Builder(BaseActivity.this)
        .iconRes(R.mipmap.ic_launcher)
        .limitIconToDefaultSize()
        .title(R.string.rating_title)
        .content(R.string.rating_content)
        .positiveText(R.string.rating_now)
        .positiveColorRes(R.color.md_red_A700)
        .negativeText(R.string.rating_later)
        .neutralText(R.string.rating_refuse)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog materialDialog,
              @NonNull DialogAction dialogAction) {
            materialDialog.dismiss();
            SharedPreferences sharedPreferences = getSharedPreferences(RATING_SP_NAME, MODE_PRIVATE);
            // The preference is written before the store is opened, so the prompt stays off even
            // if opening the store fails.
            sharedPreferences.edit().putInt(RATING_SP_KEY, NEVER_RATING).apply();
            // If no app can open the store link, the shareFailed text is shown as a toast.
            rateThisApp(appStoreLink, shareFailed);
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog materialDialog,
              @NonNull DialogAction dialogAction) {
            materialDialog.dismiss();
          }
        })
        .onNeutral(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog materialDialog,
              @NonNull DialogAction dialogAction) {
            materialDialog.dismiss();
            SharedPreferences sharedPreferences = getSharedPreferences(RATING_SP_NAME, MODE_PRIVATE);
            sharedPreferences.edit().putInt(RATING_SP_KEY, NEVER_RATING).apply();
          }
        })
        .canceledOnTouchOutside(false)
        .show();
  }

  /**
   * A subscription that is already unsubscribed, or one added after unsubscribed has run, is
   * ignored and not added.
   */
  protected void addSubscribe(Subscription subscription) {
    //判断绑定是否被注销了
    if (!subscription.isUnsubscribed() && !subscriptions.isUnsubscribed()) {
      subscriptions.add(subscription);
    }
  }

  /**
   * The guard makes a second call do nothing. Once this has run the set stays unsubscribed, so
   * addSubscribe ignores every later subscription.
   */
  protected void unsubscribed() {
    if (!subscriptions.isUnsubscribed()) {
      subscriptions.unsubscribe();
      subscriptions.clear();
    }
  }

  /*
   * 过场动画
	 * 自右向左弹出
	 */
  protected void startActivityAnimLeftToRight(Intent intent) {
    startActivity(intent);
    // overridePendingTransition must come right after startActivity to apply to that transition.
    overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_right_out);
  }

  protected void startActivityAnimLeftToRight(Intent intent, int requestCode) {
    startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_right_out);
  }

  /*
   * 过场动画
   * 自左向右收缩
   */
  protected void finishActivityAnimRightToLeft(Activity activity) {
    // The transition override is applied to this activity, whichever activity is passed in to be
    // finished.
    activity.finish();
    overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
  }

  protected ThemeUtils getThemeUtils() {
    return themeUtils;
  }

  /**
   * Layout resource used in onCreate; return 0 to skip setContentView.
   */
  public abstract int getLayoutId();

  /**
   * Returns a new two-entry list with the "all" category first and the "add new category" entry
   * second, with only titles set. It uses bound strings, so call it only after onCreate.
   */
  public ArrayList<NoteCategory> getDefaultCategory() {
    ArrayList<NoteCategory> categoryList = new ArrayList<>();
    NoteCategory noteCategory = new NoteCategory();
    noteCategory.setTitle(defCategoryAll);
    categoryList.add(noteCategory);
    NoteCategory noteCategory2 = new NoteCategory();
    noteCategory2.setTitle(addNewCategory);
    categoryList.add(noteCategory2);
    return categoryList;
  }

  public void translucentNavBar() { //透明导航栏
    // The translucent navigation flag exists from API 19, so older devices skip it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Window window = getWindow();
      if (window != null) {
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }
    }
  }

  /**
   * The chooser is built from a plain-text send intent. The toast appears only when no activity
   * can be started for it.
   */
  protected void shareThisApp(String shareText, String shareTitle, String shareFailed) {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_TEXT, shareText);
      intent.setType("text/plain");
      startActivity(Intent.createChooser(intent, shareTitle));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, shareFailed, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * storeUrl is parsed as a URI for a VIEW intent, and rateFailed is shown if nothing handles it.
   */
  protected void rateThisApp(String storeUrl, String rateFailed) {
    try {
      Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
      startActivity(rateIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, rateFailed, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The intent carries a fixed recipient list and no subject or body. The hint is shown as a toast
   * only when no activity accepts the intent.
   */
  protected void feedBackByEmail(String feedBackHint) {
    try {
      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      String to[] = { "", "feedback@eventnote.example" };
      emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
      emailIntent.setType("plain/text");
      startActivity(emailIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, feedBackHint, Toast.LENGTH_SHORT).show();
    }
  }

  protected void showSnackBar(@NonNull View view, @NonNull String msg) {
    // A null or empty message shows nothing, rather than an empty snackbar.
    if (!TextUtils.isEmpty(msg)) Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
  }

  protected void requestUserPrivacy(UserPrivacyCallback userPrivacyCallback) {
    // Any stored value above zero counts as consent, so the callback fires at once and no dialog
    // is shown.
    if (App.getApp().getInteger(SP_KEY.SP_PRIVACY_KEY, SP_KEY.DEF_PRIVACY_NOT_GRANTED) > 0) {
      userPrivacyCallback.onUserPrivacyGranted();
      return;
    }

    // With autoDismiss off, a button click leaves the dialog open unless its handler dismisses it.
    // This keeps the dialog up behind the privacy policy page so the user can still agree or exit
    // afterwards.
    new MaterialDialog.Builder(this)
        .title(R.string.dialog_privacy_title)
        .titleColorRes(R.color.colorPrimaryDark)
        .content(R.string.dialog_privacy_content)
        .positiveText(R.string.dialog_agree)
        .negativeText(R.string.dialog_privacy_policy)
        .neutralText(R.string.dialog_privacy_exit)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog,
              @NonNull DialogAction which) {
            // The callback runs before consent is saved, so the app preference still holds the old
            // value during the callback.
            userPrivacyCallback.onUserPrivacyGranted();
            App.getApp().putInt(SP_KEY.SP_PRIVACY_KEY, SP_KEY.DEF_PRIVACY_GRANTED);
            dialog.dismiss();
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog,
              @NonNull DialogAction which) {
            startActivity(new Intent(BaseActivity.this, PrivacyPolicyActivity.class));
          }
        })
        .onNeutral(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog,
              @NonNull DialogAction which) {
            dialog.dismiss();
            // Exiting closes this activity, and the callback is never called.
            finish();
          }
        })
        .canceledOnTouchOutside(false)
        .autoDismiss(false)
        .show();
  }
}
