/*
 * Adapts RecyclerView touch gestures to an ItemTouchHelperAdapter. getMovementFlags grants no drag
 * directions and only a swipe toward start. onSwiped passes the row's adapter position to the
 * adapter method matching the direction. onMove forwards a move only between rows of the same view
 * type.
 */
package com.zenvivik.eventnote.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;
    public ItemTouchHelperCallBack(ItemTouchHelperAdapter adapter) {
        this.mAdapter = adapter;
    }
    
    @Override
    // ItemMove支持的方向
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions are granted.
        int dragFlags = 0;
        int swipeFlags = ItemTouchHelper.START;// 仅左滑被回调
       return makeMovementFlags(dragFlags, swipeFlags);
    }
    
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rejecting a target of another view type keeps a row from moving into a different kind of
        // row.
        if (source.getItemViewType() != target.getItemViewType()) return false;
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
    
    // isLongPressDragEnabled(): 指示用户是否可以通过长按开始拖拉
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
    
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (direction) {
            case ItemTouchHelper.START:
                // mAdapter is final but may be null if the constructor got null; the checks skip
                // the callback in that case.
                if (mAdapter != null) {
                    mAdapter.onItemSwipeStart(viewHolder.getAdapterPosition());
                }
                break;
            case ItemTouchHelper.END:
                if (mAdapter != null) {
                    mAdapter.onItemSwipeEnd(viewHolder.getAdapterPosition());
                }
                break;
        }
    }
}
