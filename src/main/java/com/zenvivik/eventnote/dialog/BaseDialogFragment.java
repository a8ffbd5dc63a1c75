/*
 * Shows a theme picker dialog and turns taps on its buttons into integer choices for one
 * registered listener. Subclasses must inflate the dialog's view into `layout` themselves. Butter
 * Knife routes the eleven clickable ids to themeSelect, which tells cancel, restore and the nine
 * colour views apart by id. On each resume the window is resized to full width and a fixed height
 * from resources.
 */
package com.zenvivik.eventnote.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.OnClick;

import com.zenvivik.eventnote.R;

public class BaseDialogFragment extends DialogFragment {
    
    /**
     * The nine constants are the values passed to the listener for theme_color_0 through
     * theme_color_8; restore passes -1, which has no constant.
     */
    public static final int THEME_0_SELECT = 0;
    public static final int THEME_1_SELECT = 1;
    public static final int THEME_2_SELECT = 2;
    public static final int THEME_3_SELECT = 3;
    public static final int THEME_4_SELECT = 4;
    public static final int THEME_5_SELECT = 5;
    public static final int THEME_6_SELECT = 6;
    public static final int THEME_7_SELECT = 7;
    public static final int THEME_8_SELECT = 8;

    /**
     * Root view that onCreateView returns; this class never assigns it, so a subclass must set it
     * before returning.
     */
    protected View layout;

    private OnThemeItemChoose mOnThemeItemChoose;

    /**
     * Receives the chosen index: 0 to 8 for a colour, or -1 for restore.
     */
    public interface OnThemeItemChoose {
        void onClick(int selectId);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // setLayout is reached only when the dialog has a window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.theme_dialog_height));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, and DialogFragment
        // sets it only after onCreateView returns, so the title bar is dropped here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return layout;
    }

    /**
     * Package-private so that BaseDialogFragment_ViewBinding, in the same package, can call it
     * from its click listeners.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_restore, R.id.theme_color_0, R.id.theme_color_1,
              R.id.theme_color_2, R.id.theme_color_3, R.id.theme_color_4,
              R.id.theme_color_5, R.id.theme_color_6, R.id.theme_color_7,
              R.id.theme_color_8})
    void themeSelect(View view) {
        switch (view.getId()) {
            // Cancel closes the dialog without notifying the listener.
            case R.id.btn_cancel:
                dismiss();
                break;
            // Restore reports -1 first and then dismisses, so the listener runs while the fragment
            // is still attached.
            case R.id.btn_restore:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(-1);
                }
                dismiss();
                break;
            // A colour tap notifies without dismissing, so the user can try several colours; for
            // example, tapping theme_color_3 calls onClick(3) and leaves the dialog open.
            case R.id.theme_color_0:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_0_SELECT);
                }
                break;
            case R.id.theme_color_1:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_1_SELECT);
                }
                break;
            case R.id.theme_color_2:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_2_SELECT);
                }
                break;
            case R.id.theme_color_3:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_3_SELECT);
                }
                break;
            case R.id.theme_color_4:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_4_SELECT);
                }
                break;
            case R.id.theme_color_5:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_5_SELECT);
                }
                break;
            case R.id.theme_color_6:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_6_SELECT);
                }
                break;
            case R.id.theme_color_7:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_7_SELECT);
                }
                break;
            case R.id.theme_color_8:
                if (mOnThemeItemChoose != null) {
                    mOnThemeItemChoose.onClick(THEME_8_SELECT);
                }
                break;
        }
    }
    
    /**
     * Holds a single listener, so each call replaces the previous one; passing null stops all
     * notifications.
     */
    public void setOnThemeItemChoose(OnThemeItemChoose listener) {
        mOnThemeItemChoose = listener;
    }
}
