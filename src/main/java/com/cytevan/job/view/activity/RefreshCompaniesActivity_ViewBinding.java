/*
 * Binds the five text labels of the refresh screen by id inside a root view and sends clicks on
 * the refresh row to the activity's onClick(View), following Butter Knife's Unbinder contract. The
 * one-argument constructor uses the window's decor view, so the content view must already be set.
 * unbind() nulls the five fields, detaches the listener and throws if called a second time.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class RefreshCompaniesActivity_ViewBinding implements Unbinder {
  private RefreshCompaniesActivity target;

  /**
   * Kept only so unbind() can remove the listener, which holds on to the activity through its
   * captured target.
   */
  private View refreshView;

  @UiThread
  public RefreshCompaniesActivity_ViewBinding(RefreshCompaniesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshCompaniesActivity_ViewBinding(final RefreshCompaniesActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvCurrentRefreshTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_current_refresh_time_tip, "field 'tvCurrentRefreshTimeTip'", TextView.class);
    target.tvCurrentRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_current_refresh_time, "field 'tvCurrentRefreshTime'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The row has no activity field; it is looked up only to attach the listener, and a missing id
    // makes binding throw.
    view = Utils.findRequiredView(source, R.id.ll_refresh, "method 'onClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshCompaniesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentRefreshTimeTip = null;
    target.tvCurrentRefreshTime = null;
    target.tvRank = null;
    target.tvRefresh = null;
    target.tvDesc = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
