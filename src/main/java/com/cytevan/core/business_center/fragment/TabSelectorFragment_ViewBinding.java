/*
 * Binds the RecyclerView with id list inside the given view to the fragment's rvHorizontalList
 * field, and clears that field again on unbind.
 */
package com.cytevan.core.business_center.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;

public class TabSelectorFragment_ViewBinding implements Unbinder {
  private TabSelectorFragment target;

  @UiThread
  public TabSelectorFragment_ViewBinding(TabSelectorFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, naming rvHorizontalList in the error
    // message.
    target.rvHorizontalList = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvHorizontalList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSelectorFragment target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHorizontalList = null;
  }
}
