/*
 * Attaches a ResumeActivityActivity to its layout: the toolbar, app bar, coordinator, header list,
 * refresh list, selector bar, divider and tip views are found by id, cast to their field types and
 * assigned to the activity. Five of them (the city, district and job selectors plus the tip text
 * and tip image) also get a debouncing click listener. Each listener forwards to the same onClick,
 * so the activity has to tell the views apart by the clicked view. Those five views are also kept
 * in private fields here so that unbind can detach their listeners after nulling the activity's
 * fields. unbind works only once.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.business_center.widgets.SwipeRefreshRecyclerView;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.job.R;

public class ResumeActivityActivity_ViewBinding implements Unbinder {
  private ResumeActivityActivity target;

  /**
   * This field and the four like it below keep the clickable views reachable after the activity's
   * own fields are nulled, so their listeners can still be removed.
   */
  private View viewTvCitySelector;

  private View viewTvDistrictSelector;

  private View viewTvJobSelector;

  private View viewTvTip;

  private View viewIvTip;

  @UiThread
  public ResumeActivityActivity_ViewBinding(ResumeActivityActivity target) {
    // Uses the decor view as the search root, so this must run after the content view is set.
    // Otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeActivityActivity_ViewBinding(final ResumeActivityActivity target, View source) {
    this.target = target;

    View view;
    target.lytToolbarLayout = Utils.findRequiredViewAsType(source, R.id.lyt_toolbar_layout, "field 'lytToolbarLayout'", CollapsingToolbarLayout.class);
    target.lytAppBar = Utils.findRequiredViewAsType(source, R.id.lyt_app_bar, "field 'lytAppBar'", AppBarLayout.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", CoordinatorLayout.class);
    target.rvHeaderAdSenseGroup = Utils.findRequiredViewAsType(source, R.id.rv_header_ad_sense_group, "field 'rvHeaderAdSenseGroup'", RecyclerView.class);
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field 'lytRefresh'", SwipeRefreshRecyclerView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    // The divider is stored as a plain View, so it needs no cast.
    target.vLineBottomSelector = Utils.findRequiredView(source, R.id.v_line_bottom_selector, "field 'vLineBottomSelector'");
    // The description string names both the field and the click method, and it goes into the error
    // message if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_city_selector, "field 'tvCitySelector' and method 'onClick'");
    // castView fails if the view found under this id is not a DrawableCenterTextView, for example
    // if the layout swaps it for a plain TextView.
    target.tvCitySelector = Utils.castView(view, R.id.tv_city_selector, "field 'tvCitySelector'", DrawableCenterTextView.class);
    viewTvCitySelector = view;
    // The listener captures the final target parameter, not the field, so it keeps the activity
    // alive until setOnClickListener(null) runs in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_district_selector, "field 'tvDistrictSelector' and method 'onClick'");
    target.tvDistrictSelector = Utils.castView(view, R.id.tv_district_selector, "field 'tvDistrictSelector'", DrawableCenterTextView.class);
    viewTvDistrictSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_selector, "field 'tvJobSelector' and method 'onClick'");
    target.tvJobSelector = Utils.castView(view, R.id.tv_job_selector, "field 'tvJobSelector'", DrawableCenterTextView.class);
    viewTvJobSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The tip text and tip image below share the same onClick as the selectors.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    viewTvTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onClick'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    viewIvTip = view;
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
    ResumeActivityActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the local copy, because this.target was cleared just above.
    target.lytToolbarLayout = null;
    target.lytAppBar = null;
    target.lytMain = null;
    target.rvHeaderAdSenseGroup = null;
    target.lytRefresh = null;
    target.llSelector = null;
    target.vLineBottomSelector = null;
    target.tvCitySelector = null;
    target.tvDistrictSelector = null;
    target.tvJobSelector = null;
    target.tvTip = null;
    target.ivTip = null;

    // Detaching each listener drops the closure's reference to the activity, so the views no
    // longer keep it reachable.
    viewTvCitySelector.setOnClickListener(null);
    viewTvCitySelector = null;
    viewTvDistrictSelector.setOnClickListener(null);
    viewTvDistrictSelector = null;
    viewTvJobSelector.setOnClickListener(null);
    viewTvJobSelector = null;
    viewTvTip.setOnClickListener(null);
    viewTvTip = null;
    viewIvTip.setOnClickListener(null);
    viewIvTip = null;
  }
}
