/*
 * Assigns SchoolListFragment's six view fields from views found by id in the inflated root. unbind
 * sets them back to null so the fragment holds no views once they are gone. No click listeners are
 * attached here; the fragment sets its own.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;
import com.cytevan.education.view.view.sticky_header.StickySwitchCityHeader;

public class SchoolListFragment_ViewBinding implements Unbinder {
  private SchoolListFragment target;

  @UiThread
  public SchoolListFragment_ViewBinding(SchoolListFragment target, View source) {
    this.target = target;

    // Each lookup checks the view's class as well as its presence. A layout whose id points to a
    // different widget type therefore fails here rather than at first use.
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'lytRefresh'", SwipeRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.lytStickyHeader = Utils.findRequiredViewAsType(source, R.id.lyt_sticky_header, "field 'lytStickyHeader'", StickySwitchCityHeader.class);
    target.ivScrollToTop = Utils.findRequiredViewAsType(source, R.id.iv_scroll_to_top, "field 'ivScrollToTop'", ImageView.class);
    target.ivCooperation = Utils.findRequiredViewAsType(source, R.id.iv_cooperation, "field 'ivCooperation'", ImageView.class);
    target.llAdIconContainer = Utils.findRequiredViewAsType(source, R.id.ll_ad_icon_container, "field 'llAdIconContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRefresh = null;
    target.recyclerView = null;
    target.lytStickyHeader = null;
    target.ivScrollToTop = null;
    target.ivCooperation = null;
    target.llAdIconContainer = null;
  }
}
