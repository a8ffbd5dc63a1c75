/*
 * Drives a RecyclerView from one list, handing each row's layout and binding to whichever
 * registered delegate accepts the item. getItemViewType scans the delegates in the order they were
 * added. onCreateViewHolder inflates the chosen delegate's layout and installs the click handlers.
 * onBindViewHolder then calls back into the same delegate through the holder's view type. The list
 * is held by reference, so callers that change it must notify the adapter themselves.
 */
package com.zenvivik.eventnote.commonadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.eventnote.commonadapter.base.ItemViewDelegate;
import com.zenvivik.eventnote.commonadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list whose rows come from the registered ItemViewDelegates: each
 * item gets the first delegate whose isForViewType is true, and the view type is that delegate's
 * index.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Delegates are only ever appended, so a delegate's index here stays fixed and can serve as
     * the view type number the RecyclerView caches.
     */
    private List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * For example, with a text delegate added first and an image delegate second, their view types
     * are 0 and 1.
     */
    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        // The first match wins, so a broad delegate added before a narrow one hides it.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Reached when no delegate accepts the item, including when no delegate was added at all.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the index returned by getItemViewType. Inflating with attachToRoot false
        // lets the parent supply layout params without adding the view yet.
        View itemView = LayoutInflater.from(mContext)
                .inflate(mDelegates.get(viewType).getItemViewLayoutId(), parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        // The position given to the listener is the holder's position in the RecyclerView's
        // adapter, so rows of a wrapping adapter (a header) are counted too.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after the holders exist still
                // takes effect.
                if (mOnItemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or laid out.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's cached type instead of scanning the delegates again. position indexes
        // mDatas directly, so a wrapping adapter must pass positions converted to this adapter's
        // range.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
