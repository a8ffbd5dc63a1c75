/*
 * Puts fixed header views in front of another adapter's rows by shifting positions. Each header is
 * stored under its own view type key. getItemViewType and onCreateViewHolder use that key to tell
 * a header row from an inner row, and every inner call gets the position minus the header count.
 */
package com.zenvivik.eventnote.commonadapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.eventnote.commonadapter.base.ViewHolder;

/**
 * Wraps an adapter and shows the added header views first, then the wrapped adapter's items.
 * Header rows take view types from BASE_ITEM_TYPE_HEADER up, apart from the wrapped adapter's.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept far above small inner view types, such as a MultiItemTypeAdapter's delegate indexes 0,
     * 1, and so on, so the two ranges don't collide.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private SparseArray<View> mHeaderViews = new SparseArray<>();
    private RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // Keys run 100000, 100001 and up. SparseArray keeps keys sorted, so keyAt(1) returns
        // 100001, the key of the second header added.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        }
        // With two headers, wrapper position 5 becomes inner position 3.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type found in mHeaderViews means a header; any other type goes to the inner
        // adapter.
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            // The added view is used as the row as it is; nothing is inflated.
            return new ViewHolder(headerView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            // Header views arrive already built, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }
}
