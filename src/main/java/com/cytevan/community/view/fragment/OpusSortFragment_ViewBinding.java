/*
 * Links OpusSortFragment's two view fields to views in its layout and clears them again. The
 * constructor looks up each view by id and type, and findRequiredViewAsType throws when a view is
 * missing. unbind nulls both fields and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.cytevan.community.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class OpusSortFragment_ViewBinding implements Unbinder {
  private OpusSortFragment target;

  @UiThread
  public OpusSortFragment_ViewBinding(OpusSortFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ClassicRefreshLayout.class);
    target.rvOpus = Utils.findRequiredViewAsType(source, R.id.prv_list, "field 'rvOpus'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpusSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvOpus = null;
  }
}
