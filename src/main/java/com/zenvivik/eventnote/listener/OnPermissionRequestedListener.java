/*
 * Single-method callback interface: onPermissionGranted takes no arguments and returns nothing.
 */
package com.zenvivik.eventnote.listener;

public interface OnPermissionRequestedListener {
    void onPermissionGranted();
}
