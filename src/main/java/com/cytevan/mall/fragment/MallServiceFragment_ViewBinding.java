/*
 * Binds MallServiceFragment's list view with ButterKnife: the constructor looks up xListView in
 * the given view tree, and unbind clears the field again.
 */
package com.cytevan.mall.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.mall.R;

public class MallServiceFragment_ViewBinding implements Unbinder {
  private MallServiceFragment target;

  @UiThread
  public MallServiceFragment_ViewBinding(MallServiceFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a PullToRefreshRecyclerView.
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xlv_xlistview_view, "field 'xListView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallServiceFragment target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xListView = null;
  }
}
