package com.zenvivik.eventnote.helper;

/**
 * Receives row moves and swipes, given as adapter positions.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemSwipeStart(int position);
    void onItemSwipeEnd(int position);
}
