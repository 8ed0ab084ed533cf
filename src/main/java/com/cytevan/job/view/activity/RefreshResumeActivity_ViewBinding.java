/*
 * Binds a RefreshResumeActivity's layout to its fields with ButterKnife: four TextViews are looked
 * up by id and stored on the activity, and clicks on the refresh row are forwarded to the
 * activity's onClick. unbind reverses this by clearing the fields and detaching the listener, and
 * it may run only once.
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

public class RefreshResumeActivity_ViewBinding implements Unbinder {
  private RefreshResumeActivity target;

  /**
   * Holds the refresh row only so that unbind can remove its listener, because the activity has no
   * field for this view.
   */
  private View viewLlRefresh;

  @UiThread
  public RefreshResumeActivity_ViewBinding(RefreshResumeActivity target) {
    // The lookups start from the window's decor view, so the activity's content must already be
    // set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshResumeActivity_ViewBinding(final RefreshResumeActivity target, View source) {
    this.target = target;

    View view;
    target.tvCurrentRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_current_refresh_time, "field 'tvCurrentRefreshTime'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refresh, "method 'onClick'");
    viewLlRefresh = view;
    // The debouncing listener filters out rapid repeat clicks, and the anonymous class keeps a
    // reference to the activity until it is detached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshResumeActivity target = this.target;
    // Clearing target before anything else makes a second call hit this guard instead of
    // dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentRefreshTime = null;
    target.tvRank = null;
    target.tvRefresh = null;
    target.tvDesc = null;

    viewLlRefresh.setOnClickListener(null);
    viewLlRefresh = null;
  }
}
