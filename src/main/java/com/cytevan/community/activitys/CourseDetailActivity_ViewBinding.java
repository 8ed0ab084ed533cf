/*
 * Connects thirteen views of a course detail screen to the CourseDetailActivity's fields and
 * clears them on unbind. These are the toolbar, the refresh layout and list, the collapsing header
 * and app bar, the message input, the status and progress widgets, the coordinator, two video
 * views and a bottom image. Unlike the other binders here, this class is not final, and its unbind
 * is marked so that overriding subclasses must call it. That lets a subclass bind extra views and
 * still have these released. Lookups happen once in the constructor, and the activity then reads
 * the fields directly until unbind nulls them.
 */
package com.cytevan.community.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R;
import com.cytevan.community.view.media.AdVideoControllerLayout;
import com.cytevan.community.view.media.CourseVideoWithRecommendedList;
import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widgets.MyProgressBar;
import com.cytevan.core.support.widgets.StatusLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Takes the window's decor view as root; calling this before the activity sets its content
    // makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Each line resolves an id under source and casts the view to the named class, throwing with
    // the quoted field name if the view is absent or of another type. Order matters only in that a
    // failure leaves the earlier fields set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vRefreshLayout, "field 'vRefreshLayout'", ClassicRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.ctlRankingCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl_coursedetail_collapsing_toolbar , "field 'ctlRankingCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_coursedetail_appbar , "field 'appBarLayout'", AppBarLayout.class);
    target.smlEdit = Utils.findRequiredViewAsType(source, R.id.sml_coursedetail_edit, "field 'smlEdit'", SendMessageLayout.class);
    target.lfrlLoading = Utils.findRequiredViewAsType(source, R.id.lfrl_coursedetail_loading, "field 'lfrlLoading'", StatusLayout.class);
    target.ivDatadelete = Utils.findRequiredViewAsType(source, R.id.iv_coursedetail_datadelete, "field 'ivDatadelete'", TextView.class);
    target.pbWebpb = Utils.findRequiredViewAsType(source, R.id.pb_coursedetail_webpb, "field 'pbWebpb'", MyProgressBar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cnl_coursedetail_coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.advertisingVideoView = Utils.findRequiredViewAsType(source, R.id.lyt_advertising_video, "field 'advertisingVideoView'", AdVideoControllerLayout.class);
    target.courseVideoView = Utils.findRequiredViewAsType(source, R.id.cvv_coursedetail_video, "field 'courseVideoView'", CourseVideoWithRecommendedList.class);
    target.ivBottomAd = Utils.findRequiredViewAsType(source, R.id.ivBottomAd, "field 'ivBottomAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Unbinding twice throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vRefreshLayout = null;
    target.rvList = null;
    target.ctlRankingCollapsingToolbar = null;
    target.appBarLayout = null;
    target.smlEdit = null;
    target.lfrlLoading = null;
    target.ivDatadelete = null;
    target.pbWebpb = null;
    target.coordinatorLayout = null;
    target.advertisingVideoView = null;
    target.courseVideoView = null;
    target.ivBottomAd = null;
  }
}
