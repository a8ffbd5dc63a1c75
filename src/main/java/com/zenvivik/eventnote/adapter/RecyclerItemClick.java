/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Every touch event
 * goes to a gesture detector. Its listener finds the child view under the finger and reports that
 * view with its layout position to the OnItemClickListener. Touches are never intercepted, so
 * scrolling and the child views still receive them.
 */
package com.zenvivik.eventnote.adapter;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClick implements RecyclerView.OnItemTouchListener {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mListener;
    private GestureDetectorCompat mGestureDetectorCompat;

    public RecyclerItemClick (RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mRecyclerView = recyclerView;
        mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
        // Returning false lets events go on to the children and to scrolling; the detector only
        // watches them.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // findChildViewUnder returns null for a touch between or outside items, and such taps
            // are dropped. The layout position reported can differ from the adapter position while
            // updates are pending.
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null && mListener != null) {
                mListener.onItemClick(view, mRecyclerView.getChildLayoutPosition(view));
            }
            return true;
        }

        @Override
        public void onLongPress (MotionEvent e) {
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null && mListener != null) {
                mListener.onItemLongClick(view,
                        mRecyclerView.getChildLayoutPosition(view));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
