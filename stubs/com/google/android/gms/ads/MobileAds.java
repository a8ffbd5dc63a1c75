// Stand-in for the ad SDK's MobileAds (the real SDK is a closed ad service, not rebuilt here).
// It keeps only the member BaseActivity calls and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
