/*
 * Binds the fragment's refresh layout and list fields to views found in the inflated layout, and
 * clears them again on unbind. Both lookups are required, so a missing view fails while binding
 * instead of leaving a field null.
 */
package com.cytevan.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.svideo.R;

public class UserTimeLineFragment_ViewBinding implements Unbinder {
  private UserTimeLineFragment target;

  @UiThread
  public UserTimeLineFragment_ViewBinding(UserTimeLineFragment target, View source) {
    this.target = target;

    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'lytRefresh'", ClassicRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.cytevan.job.R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTimeLineFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRefresh = null;
    target.rvList = null;
  }
}
