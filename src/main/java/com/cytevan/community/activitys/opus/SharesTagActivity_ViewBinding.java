/*
 * Connects SharesTagActivity's annotated fields and click handler to its views. The constructor
 * looks up every required view by id, assigns it to the activity's field, and gives both share
 * icons a debounced listener that calls onShareClick. unbind undoes this: it clears the fields and
 * the listeners, and it may be called only once.
 */
package com.cytevan.community.activitys.opus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class SharesTagActivity_ViewBinding implements Unbinder {
  private SharesTagActivity target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View shareWechatView;

  private View shareCircleView;

  @UiThread
  public SharesTagActivity_ViewBinding(SharesTagActivity target) {
    // Searches from the window's decor view, so every id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharesTagActivity_ViewBinding(final SharesTagActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, so every view has to
    // be in the layout.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_shares_tag_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivSharesTagBg = Utils.findRequiredViewAsType(source, R.id.iv_shares_tag_bg, "field 'ivSharesTagBg'", ImageView.class);
    target.tvSharesTagName = Utils.findRequiredViewAsType(source, R.id.tv_shares_tag_name, "field 'tvSharesTagName'", TextView.class);
    target.tvSharesTagDesc = Utils.findRequiredViewAsType(source, R.id.tv_shares_tag_desc, "field 'tvSharesTagDesc'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rc_shares_tag_recyclerView, "field 'listView'", PullToRefreshRecyclerView.class);
    target.ctlCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl_shares_tag_collapsing_toolbar, "field 'ctlCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cl_shares_tag_main, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sharetag_wechat, "method 'onShareClick'");
    shareWechatView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sharetag_circle, "method 'onShareClick'");
    shareCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharesTagActivity target = this.target;
    // target is cleared first, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.ivSharesTagBg = null;
    target.tvSharesTagName = null;
    target.tvSharesTagDesc = null;
    target.listView = null;
    target.ctlCollapsingToolbar = null;
    target.coordinatorLayout = null;

    // Removing the listeners means the views no longer hold a reference to the activity through
    // them.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareCircleView.setOnClickListener(null);
    shareCircleView = null;
  }
}
