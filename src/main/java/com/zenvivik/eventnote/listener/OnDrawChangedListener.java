/*
 * Single-method callback interface: onDrawChanged takes no arguments and returns nothing.
 */
package com.zenvivik.eventnote.listener;

public interface OnDrawChangedListener {
    void onDrawChanged();
}
