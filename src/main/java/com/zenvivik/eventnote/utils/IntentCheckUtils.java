package com.zenvivik.eventnote.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Tells whether an intent can be started on this device.
 */
public class IntentCheckUtils {

    /**
     * True when some activity resolves the intent and the device has every feature named;
     * features may be null.
     */
    public static boolean isAvailable(Context context, Intent intent, String[] features) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return false;
        }
        if (features != null) {
            for (String feature : features) {
                if (!packageManager.hasSystemFeature(feature)) {
                    return false;
                }
            }
        }
        return true;
    }
}
