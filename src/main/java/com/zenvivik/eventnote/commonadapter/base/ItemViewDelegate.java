package com.zenvivik.eventnote.commonadapter.base;

/**
 * One kind of row of a MultiItemTypeAdapter: which items it takes, its layout, and how it fills a
 * row for an item.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
