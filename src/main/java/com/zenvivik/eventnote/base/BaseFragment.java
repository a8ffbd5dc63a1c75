/*
 * Abstract base for the app's support fragments. setUserVisibleHint tracks visibility and calls
 * loadData each time the fragment becomes visible. A subscription set lives from onCreate to
 * onDestroy, and onAttach keeps the host when it is a MainActivity, for dimension lookups.
 * startDateSet opens a chain of pickers: the date listener stores the date and opens the time
 * picker, and the time listener stores the hour and minute, then shows the result in a toast.
 */
package com.zenvivik.eventnote.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.ui.MainActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

  private static final String TAG = "BaseFragment";

  /**
   * Only setUserVisibleHint changes this, so it stays false if the hint is never set.
   */
  protected boolean mFragmentVisible = false;
  /**
   * Starts at the current time. Both pickers open on its current values and write back into it, so
   * each new pick starts from the last chosen value.
   */
  protected Calendar mDateAndTime = Calendar.getInstance(Locale.CHINA);
  protected DateFormat mFmtDateAndTime = DateFormat.getDateTimeInstance();

  private CompositeSubscription mSubscriptions;
  /**
   * Stays null when the host is not a MainActivity, and the item decoration getters then return 0.
   */
  protected MainActivity mMainActivity;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSubscriptions = new CompositeSubscription();
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      mFragmentVisible = true;
      onVisible();
    } else {
      mFragmentVisible = false;
      onInvisible();
    }
  }

  /**
   * loadData runs on every change to visible, not only the first one.
   */
  protected void onVisible() {
    loadData();
  }

  protected abstract void loadData();

  protected void onInvisible() {

  }

  /**
   * A subscription that is already unsubscribed, or one added after unsubscribed has run, is
   * ignored.
   */
  protected void addSubscribe(Subscription subscription) {
    // 如果这次订阅没有被注销并且订阅集合仍然有效
    if (!subscription.isUnsubscribed() && !mSubscriptions.isUnsubscribed()) {
      mSubscriptions.add(subscription);
    }
  }

  /**
   * Once this has run the set stays unsubscribed, so later addSubscribe calls add nothing.
   */
  protected void unsubscribed() {
    if (!mSubscriptions.isUnsubscribed()) {
      mSubscriptions.unsubscribe();
      mSubscriptions.clear();
    }
  }

  protected void copyNoteToClipBoard(View rootView ,String noteTitle, String noteContent) {
    // getContext is used without a null check, so call this only while attached. noteContent must
    // also be non-null because it is trimmed.
    ClipboardManager copyClipBoard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    // The copied text is the title label, the title, the content label, then the trimmed content.
    copyClipBoard.setText(getResources().getString(R.string.copy_notes_or_todo_title)
        + noteTitle
        + getResources().getString(R.string.copy_notes_or_todo_content)
        + ( noteContent.trim() ) );
    showSnackBar(rootView, getResources().getString(R.string.copy_notes_or_todo_hint));
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Both onAttach overloads store the same host, so it does not matter which runs or in what
    // order.
    if (context instanceof MainActivity) {
      mMainActivity = (MainActivity) context;
    }
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof MainActivity) {
      mMainActivity = (MainActivity) activity;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unsubscribed();
  }

  /**
   * Only overrides the transition; the caller must start the activity just before calling this.
   */
  protected void startActivityAnimLeftToRight() {
    if (getActivity() != null) {
      getActivity().overridePendingTransition(R.anim.activity_slide_left_in,
          R.anim.activity_slide_right_out);
    }
  }

  /**
   * Only overrides the transition; the caller must finish the activity just before calling this.
   */
  protected void finishActivityAnimRightToLeft() {
    if (getActivity() != null) {
      getActivity().overridePendingTransition(R.anim.activity_slide_right_in,
          R.anim.activity_slide_left_out);
    }
  }

  protected int getItemDecorationTop() {
    // getDimension returns a float pixel size and the cast truncates it, so 7.5 becomes 7.
    return mMainActivity == null ?0:(int) mMainActivity.getResources().getDimension(R.dimen.notes_item_margin);
  }

  protected int getItemDecorationBottom() {
    return mMainActivity == null ?0:(int) mMainActivity.getResources().getDimension(R.dimen.notes_item_margin);
  }

  protected void showSnackBar(@NonNull View view, @NonNull String msg) {
    if (!TextUtils.isEmpty(msg))
      Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).setDuration(3000).show();
  }

  private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
    // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged before the
    // time picker opens.
    @Override public void onDateSet(DatePicker view, int year, int month, int date) {
      mDateAndTime.set(Calendar.YEAR, year);
      mDateAndTime.set(Calendar.MONTH, month);
      mDateAndTime.set(Calendar.DATE, date);
      startTimeSet();
    }
  };

  private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
    @Override public void onTimeSet(TimePicker view, int hour, int minute) {
      mDateAndTime.set(Calendar.HOUR_OF_DAY, hour);
      mDateAndTime.set(Calendar.MINUTE, minute);
      // Seconds and milliseconds are never reset, so they keep whatever the Calendar held before.
      Toast.makeText(getContext(), mFmtDateAndTime.format(mDateAndTime.getTime()),
          Toast.LENGTH_SHORT).show();
    }
  };

  protected void startDateSet() {
    new DatePickerDialog(getContext(), dateSetListener, mDateAndTime.get(Calendar.YEAR),
        mDateAndTime.get(Calendar.MONTH), mDateAndTime.get(Calendar.DATE)).show();
  }

  protected void startTimeSet() {
    new TimePickerDialog(getContext(), timeSetListener, mDateAndTime.get(Calendar.HOUR_OF_DAY),
        mDateAndTime.get(Calendar.MINUTE), true).show();
  }
}
