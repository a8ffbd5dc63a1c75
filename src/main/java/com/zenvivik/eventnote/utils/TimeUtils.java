package com.zenvivik.eventnote.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats recording lengths and note dates for display.
 */
public class TimeUtils {

    /**
     * Minutes and seconds of a length in milliseconds, e.g. 75000 gives "01:15".
     */
    public static String formatShortTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Date and time of a timestamp in milliseconds; a date of zero or less gives the fallback.
     */
    public static String formatDate(long date, String fallback) {
        if (date <= 0) {
            return fallback;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(date));
    }
}
