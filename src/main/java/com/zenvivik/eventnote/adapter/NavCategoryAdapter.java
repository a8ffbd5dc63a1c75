/*
 * Adapter for the navigation drawer's category list. Each row shows a tinted category icon, the
 * title, and the number of stored notes in that category, counted by a database query on every
 * bind. The "add new" row, matched by its title, shows no count. The mutator methods change
 * mCategoryList and then send the matching RecyclerView notification.
 */
package com.zenvivik.eventnote.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.dao.EventNote;
import com.zenvivik.eventnote.dao.EventNoteDao;
import com.zenvivik.eventnote.dao.NoteCategory;
import com.zenvivik.eventnote.helper.EventNoteHelper;

import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

public class NavCategoryAdapter extends RecyclerView.Adapter<NavCategoryAdapter.NavItemViewHolder> {

    private List<NoteCategory> mCategoryList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Icon edge length in pixels, read once from drawer_icon_size.
     */
    private int mIconSize;

    public NavCategoryAdapter(List<NoteCategory> categoryList, Context context) {
        this.mCategoryList = categoryList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mIconSize = context.getResources().getDimensionPixelSize(R.dimen.drawer_icon_size);
    }

    @Override
    public NavItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_nav_view, parent, false);
        return new NavItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NavItemViewHolder holder, int position) {
        NoteCategory categoryItem = mCategoryList.get(position);

        // An empty title leaves navTitle with whatever text the recycled holder already had.
        if (!TextUtils.isEmpty(categoryItem.getTitle())) {
            holder.navTitle.setText(categoryItem.getTitle());
        }

        // A drawable is fetched for every bind and tinted through setIconColor.
        Drawable categoryIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_category_all);
        setIconColor(categoryIcon);
        if (categoryIcon != null) {
            // Bounds must be set because setCompoundDrawablesRelative draws using the drawable's
            // existing bounds; this gives a mIconSize square at the start of the title.
            categoryIcon.setBounds(0, 0, mIconSize, mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(holder.navTitle, categoryIcon, null, null, null);
        }

        // Rows whose title equals the add-new label, or is empty, get an empty count so no stale
        // number stays on a recycled row.
        if (!TextUtils.isEmpty(categoryItem.getTitle()) && !holder.defAddNew.equals(categoryItem.getTitle())) {
            int count = getCategoryCount(categoryItem.getTitle());
            holder.navCount.setText(String.format(Locale.getDefault(), "%d", count));
        } else {
            holder.navCount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * Counts notes whose Category column equals the title by loading the full matching list and
     * taking its size; an empty category gives 0 without querying.
     */
    private int getCategoryCount(String category) {
        QueryBuilder<EventNote> queryBuilder = EventNoteHelper.queryBuilder();
        int count;
        if (TextUtils.isEmpty(category)) {
            count = 0;
        } else {
            QueryBuilder<EventNote> qb = queryBuilder.where(EventNoteDao.Properties.Category.eq(category));
            count = qb.build().list().size();
        }
        return count;
    }

    /**
     * With fewer than two rows the new category is appended. Otherwise it goes before the last
     * row, keeping that row last: for [All, Work, AddNew], lastIndex is 2, the new item lands at
     * 2, and AddNew moves to 3.
     */
    public void addNewCategory(NoteCategory notesCategory) {
        if (mCategoryList.size() < 2) {
            mCategoryList.add(notesCategory);
            notifyItemInserted(mCategoryList.size() - 1);
        } else {
            int lastIndex = mCategoryList.size() - 1;
            mCategoryList.add(lastIndex, notesCategory);
            notifyItemInserted(lastIndex);
        }
    }

    /**
     * Inserts the list at index and notifies the same range, so index must be between 0 and the
     * current size.
     */
    public void addNewCategoryList(int index, @NonNull List<NoteCategory> categories) {
        mCategoryList.addAll(index, categories);
        notifyItemRangeInserted(index, categories.size());
    }

    /**
     * selectedPos must be a valid index; the same position is passed to notifyItemRemoved.
     */
    public void removeCategory(int selectedPos) {
        mCategoryList.remove(selectedPos);
        notifyItemRemoved(selectedPos);
    }

    /**
     * Clears every row, including any add-new row, and forces a full rebind.
     */
    public void deleteAllCategory() {
        mCategoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * Resolves the theme's textColorSecondary and multiplies it into the icon. If the theme does
     * not define it, the icon keeps its own colors.
     */
    private void setIconColor(Drawable iconDrawable) {
        TypedValue typedValue = new TypedValue();
        if (!mContext.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true)) {
            return;
        }
        int colorRes = typedValue.resourceId;
        int color = mContext.getResources().getColor(colorRes);
        iconDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Row views and the add-new label are injected by ButterKnife in the constructor, through the
     * generated binding class.
     */
    class NavItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nav_title)
        AppCompatTextView navTitle;
        @BindView(R.id.nav_count)
        AppCompatTextView navCount;

        @BindString(R.string.category_add_new)
        String defAddNew;

        NavItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
