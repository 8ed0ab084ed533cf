/*
 * Finds the review list's pull-to-refresh view in the given root and stores it in the screen's
 * unVerifiedList field; unbind clears that field again.
 */
package com.cytevan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Binds the list of shares waiting for review.
 */
public class AdaminNotauditActivity_ViewBinding implements Unbinder {
  private AdaminNotauditActivity target;

  @UiThread
  public AdaminNotauditActivity_ViewBinding(AdaminNotauditActivity target) {
    // With no root given, the window's decor view is searched, so the screen's layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdaminNotauditActivity_ViewBinding(AdaminNotauditActivity target, View source) {
    this.target = target;

    target.unVerifiedList = Utils.findRequiredViewAsType(source, R.id.un_verified_list, "field 'unVerifiedList'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaminNotauditActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unVerifiedList = null;
  }
}
