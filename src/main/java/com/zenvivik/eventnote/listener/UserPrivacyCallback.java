/*
 * Single-method callback interface: onUserPrivacyGranted takes no arguments and returns nothing.
 */
package com.zenvivik.eventnote.listener;

public interface UserPrivacyCallback {
    void onUserPrivacyGranted();
}
