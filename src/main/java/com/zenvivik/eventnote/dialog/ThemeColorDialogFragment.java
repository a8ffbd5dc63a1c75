/*
 * Theme picker dialog that inflates its own layout and binds the picker's clicks before returning
 * the view.
 */
package com.zenvivik.eventnote.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zenvivik.eventnote.R;

public class ThemeColorDialogFragment extends BaseDialogFragment {

    public final static String TAG = "ThemeColorDialogFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.item_theme_chooser_dialog, container);
        // Binding must follow inflation, because the binding looks up every picker id inside
        // `layout`.
        ButterKnife.bind(this, layout);
        return layout;
    }
}
