/*
 * Connects an OwnPrivilegeCardListActivity to its refresh layout and its list, and clears both
 * again on unbind. Construction looks up each required view under a root view, which defaults to
 * the window's decor view. unbind nulls the stored target as well, so a second call throws.
 */
package com.cytevan.job.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class OwnPrivilegeCardListActivity_ViewBinding implements Unbinder {
  private OwnPrivilegeCardListActivity target;

  @UiThread
  public OwnPrivilegeCardListActivity_ViewBinding(OwnPrivilegeCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnPrivilegeCardListActivity_ViewBinding(OwnPrivilegeCardListActivity target,
      View source) {
    this.target = target;

    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field 'lytRefresh'", SwipeRefreshLayout.class);
    // The list is looked up by the platform id android.R.id.list, not by an id of the app's own
    // resources.
    target.rvList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnPrivilegeCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRefresh = null;
    target.rvList = null;
  }
}
