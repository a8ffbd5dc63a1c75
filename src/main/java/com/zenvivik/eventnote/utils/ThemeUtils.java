package com.zenvivik.eventnote.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenvivik.eventnote.R;

/**
 * Stores the theme picked in the theme dialog and applies it. Position 0 to 8 is the swatch
 * theme_color_0 to theme_color_8; -1 is the default AppTheme.
 */
public class ThemeUtils {

    private static final String THEME_SP_NAME = "THEME_SP_NAME";
    private static final String THEME_SP_KEY  = "THEME_SP_KEY";

    private static final int[] THEMES = {R.style.AppTheme_0, R.style.AppTheme_1, R.style.AppTheme_2,
            R.style.AppTheme_3, R.style.AppTheme_4, R.style.AppTheme_5, R.style.AppTheme_6,
            R.style.AppTheme_7, R.style.AppTheme_8};
    private static final int[] COLORS = {R.color.theme_color_0, R.color.theme_color_1,
            R.color.theme_color_2, R.color.theme_color_3, R.color.theme_color_4,
            R.color.theme_color_5, R.color.theme_color_6, R.color.theme_color_7,
            R.color.theme_color_8};

    private Activity mActivity;

    public ThemeUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Must run before setContentView, so the layout inflates in the stored theme.
     */
    public void loadTheme(Activity activity) {
        int position = activity.getSharedPreferences(THEME_SP_NAME, Context.MODE_PRIVATE).getInt(THEME_SP_KEY, -1);
        activity.setTheme(position >= 0 ? THEMES[position] : R.style.AppTheme);
    }

    /**
     * Stores the theme for the next screens and recolours the given views at once; view1 and
     * view2 may be null.
     */
    public void setTheme(int position, Toolbar toolbar, View view1, View view2) {
        mActivity.getSharedPreferences(THEME_SP_NAME, Context.MODE_PRIVATE).edit().putInt(THEME_SP_KEY, position).apply();

        int color = ContextCompat.getColor(mActivity,
                position >= 0 ? COLORS[position] : R.color.colorPrimary);
        toolbar.setBackgroundColor(color);
        if (view1 != null) {
            view1.setBackgroundColor(color);
        }
        if (view2 != null) {
            view2.setBackgroundColor(color);
        }
    }
}
