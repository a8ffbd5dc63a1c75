/*
 * Preference fragment base that keeps a subscription set from onCreate until onDestroy, when every
 * subscription added through addSubscribe is disposed. It uses the same add and dispose rules as
 * the activity and fragment bases.
 */
package com.zenvivik.eventnote.base;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.annotation.Nullable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePreferenceFragment extends PreferenceFragment {
  private CompositeSubscription mSubscriptions;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSubscriptions = new CompositeSubscription();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unsubscribed();
  }

  /**
   * Subscriptions that are already unsubscribed, or added after disposal, are ignored.
   */
  protected void addSubscribe(Subscription subscription) {
    // 如果这次订阅没有被注销并且订阅集合仍然有效
    if (!subscription.isUnsubscribed() && !mSubscriptions.isUnsubscribed()) {
      mSubscriptions.add(subscription);
    }
  }

  /**
   * After this runs the set cannot collect subscriptions again.
   */
  protected void unsubscribed() {
    if (!mSubscriptions.isUnsubscribed()) {
      //一次性地结束当前已经被注册的全部Subscription
      mSubscriptions.unsubscribe();
      mSubscriptions.clear();
    }
  }
}
