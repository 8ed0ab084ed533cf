/*
 * Binds eight views of an ArticleDetailActivity layout onto the activity's fields and clears them
 * again later. A constructor looks up each required view by resource id under a root view, casts
 * it to the field's declared type and assigns it to the activity. Unbind then detaches this holder
 * from the activity and nulls the same eight fields. Binding must happen after the layout is in
 * place, and unbind may run only once per instance.
 */
package com.cytevan.community.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.SendMessageLayout1;
import com.cytevan.core.support.widgets.StatusLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public final class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private ArticleDetailActivity target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name goes into that error message; a failure leaves the earlier fields
    // already assigned.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.cvv_articledetail_cover, "field 'ivCover'", ImageView.class);
    target.prRecycleView = Utils.findRequiredViewAsType(source, R.id.xlv_articledetail_list, "field 'prRecycleView'", PullToRefreshRecyclerView.class);
    target.smlEdit = Utils.findRequiredViewAsType(source, R.id.sml_articledetail_edit, "field 'smlEdit'", SendMessageLayout1.class);
    target.vCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl_articledetail_collapsing_toolbar , "field 'vCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.vAppBar = Utils.findRequiredViewAsType(source, R.id.abl_articledetail_appbar , "field 'vAppBar'", AppBarLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.lfrl_articledetail_loading, "field 'statusLayout'", StatusLayout.class);
    target.vCoordinator = Utils.findRequiredViewAsType(source, R.id.cnl_articledetail_coordinatorLayout, "field 'vCoordinator'", CoordinatorLayout.class);
    target.tvDataDelete = Utils.findRequiredViewAsType(source, R.id.iv_articledetail_datadelete, "field 'tvDataDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.prRecycleView = null;
    target.smlEdit = null;
    target.vCollapsingToolbar = null;
    target.vAppBar = null;
    target.statusLayout = null;
    target.vCoordinator = null;
    target.tvDataDelete = null;
  }
}
