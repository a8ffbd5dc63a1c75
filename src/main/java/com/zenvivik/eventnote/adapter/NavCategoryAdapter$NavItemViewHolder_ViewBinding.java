/*
 * View binding for the navigation row holder. The constructor finds nav_title and nav_count as
 * AppCompatTextView, failing if either is absent, and reads the add-new label string. unbind
 * clears the view fields and works once per binding.
 */
package com.zenvivik.eventnote.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivik.eventnote.R;

public class NavCategoryAdapter$NavItemViewHolder_ViewBinding implements Unbinder {
  private NavCategoryAdapter.NavItemViewHolder target;

  @UiThread
  public NavCategoryAdapter$NavItemViewHolder_ViewBinding(NavCategoryAdapter.NavItemViewHolder target,
      View source) {
    this.target = target;

    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", AppCompatTextView.class);
    target.navCount = Utils.findRequiredViewAsType(source, R.id.nav_count, "field 'navCount'", AppCompatTextView.class);
    Context context = source.getContext();
    // defAddNew is a plain string, so unbind does not clear it.
    target.defAddNew = context.getResources().getString(R.string.category_add_new);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavCategoryAdapter.NavItemViewHolder target = this.target;
    // target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitle = null;
    target.navCount = null;
  }
}
