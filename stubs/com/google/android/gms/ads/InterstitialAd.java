// Stand-in for the ad SDK's InterstitialAd. No ad server is reached: loadAd marks the ad loaded
// at once, and show logs the unit id and closes the ad again, as a user closing it would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
        if (mAdListener != null) mAdListener.onAdLoaded();
    }

    public void show() {
        if (!mLoaded) return;
        Log.i(TAG, "shown: " + mAdUnitId);
        mLoaded = false;
        if (mAdListener != null) mAdListener.onAdClosed();
    }
}
