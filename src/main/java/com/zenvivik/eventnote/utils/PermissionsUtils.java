package com.zenvivik.eventnote.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.listener.OnPermissionRequestedListener;

/**
 * Runs an action that needs a runtime permission, asking for the permission first when it is not
 * held. The activity must be a FragmentActivity: the answer comes back to a headless fragment, so
 * the calling activity needs no onRequestPermissionsResult of its own.
 */
public class PermissionsUtils {

    private static final String FRAGMENT_TAG = "PermissionsUtils";
    private static final int REQUEST_CODE = 1;

    /**
     * The listener runs at once when the permission is held, otherwise once the user grants it;
     * never when it is denied. When Android says to explain first, the rationale is shown on a
     * Snackbar at anchor and the request follows its OK.
     */
    public static void requestPermission(final Activity activity, final String permission,
            int rationaleRes, View anchor, final OnPermissionRequestedListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Snackbar.make(anchor, rationaleRes, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ask(activity, permission, listener);
                        }
                    })
                    .show();
        } else {
            ask(activity, permission, listener);
        }
    }

    private static void ask(Activity activity, String permission, OnPermissionRequestedListener listener) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mListener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Asks for one permission and hands a grant to the listener, then removes itself.
     */
    public static class PermissionFragment extends Fragment {

        private OnPermissionRequestedListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // The listener is lost when the activity was recreated meanwhile.
            if (mListener != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mListener.onPermissionGranted();
            }
        }
    }
}
