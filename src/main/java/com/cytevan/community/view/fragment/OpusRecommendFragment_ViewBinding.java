/*
 * Links OpusRecommendFragment's two view fields to views in its layout and clears them again. The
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

public class OpusRecommendFragment_ViewBinding implements Unbinder {
  private OpusRecommendFragment target;

  @UiThread
  public OpusRecommendFragment_ViewBinding(OpusRecommendFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ClassicRefreshLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.prv_list, "field 'rvRecommend'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpusRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvRecommend = null;
  }
}
