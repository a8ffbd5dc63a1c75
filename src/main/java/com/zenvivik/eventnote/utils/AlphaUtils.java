package com.zenvivik.eventnote.utils;

import android.view.View;

/**
 * Dims or restores a view, e.g. the sketch tool icons.
 */
public class AlphaUtils {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
