/*
 * Connects JobActivityActivity to the views in its layout. The constructor looks up each view by
 * id under a root view, stores it in the activity's fields, and wires five of them to the
 * activity's single onClick handler. It keeps its own references to those five so that unbind can
 * detach their listeners. unbind may run only once, after binding, and clears both the activity's
 * fields and the listeners.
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

public class JobActivityActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means unbind already ran, which is
   * how a repeated call is detected.
   */
  private JobActivityActivity activity;

  /**
   * Views that received click listeners, kept here only so unbind can remove those listeners after
   * the activity's own fields are nulled.
   */
  private View cityViewSelector;
  private View districtViewSelector;
  private View jobViewSelector;
  private View tipTextView;
  private View tipImageView;

  @UiThread
  public JobActivityActivity_ViewBinding(JobActivityActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobActivityActivity_ViewBinding(final JobActivityActivity target, View source) {
    this.activity = target;

    // Each findRequiredViewAsType throws if the id is absent under source or the view has another
    // type; the quoted string only names the field in that error message.
    target.lytToolbarLayout = Utils.findRequiredViewAsType(source, R.id.lyt_toolbar_layout, "field \'lytToolbarLayout\'", CollapsingToolbarLayout.class);
    target.lytAppBar = Utils.findRequiredViewAsType(source, R.id.lyt_app_bar, "field \'lytAppBar\'", AppBarLayout.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field \'lytMain\'", CoordinatorLayout.class);
    target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header_ad_sense_group, "field \'rvHeader\'", RecyclerView.class);
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field \'lytRefresh\'", SwipeRefreshRecyclerView.class);
    target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field \'llSelector\'", LinearLayout.class);
    target.vLineBottomSelector = Utils.findRequiredView(source, R.id.v_line_bottom_selector, "field \'vLineBottomSelector\'");
    View view;
    // The description names both the field and onClick because a missing view breaks both bindings
    // at once.
    view = Utils.findRequiredView(source, R.id.tv_city_selector, "field \'tvCitySelector\' and method \'onClick\'");
    target.tvCitySelector = Utils.castView(view, R.id.tv_city_selector, "field \'tvCitySelector\'", DrawableCenterTextView.class);
    cityViewSelector = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick once; the activity tells the five views apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_district_selector, "field \'tvDistrictSelector\' and method \'onClick\'");
    target.tvDistrictSelector = Utils.castView(view, R.id.tv_district_selector, "field \'tvDistrictSelector\'", DrawableCenterTextView.class);
    districtViewSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_selector, "field \'tvJobSelector\' and method \'onClick\'");
    target.tvJobSelector = Utils.castView(view, R.id.tv_job_selector, "field \'tvJobSelector\'", DrawableCenterTextView.class);
    jobViewSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "field \'tvTip\' and method \'onClick\'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field \'tvTip\'", TextView.class);
    tipTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tip, "field \'ivTip\' and method \'onClick\'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field \'ivTip\'", ImageView.class);
    tipImageView = view;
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
    // Clearing the field first marks the binding as spent, so any later call sees null and throws.
    JobActivityActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.lytToolbarLayout = null;
    target.lytAppBar = null;
    target.lytMain = null;
    target.rvHeader = null;
    target.lytRefresh = null;
    target.llSelector = null;
    target.vLineBottomSelector = null;
    target.tvCitySelector = null;
    target.tvDistrictSelector = null;
    target.tvJobSelector = null;
    target.tvTip = null;
    target.ivTip = null;

    // Each anonymous listener holds the activity, so removing them keeps views that outlive the
    // binding from keeping the activity reachable.
    cityViewSelector.setOnClickListener(null);
    cityViewSelector = null;
    districtViewSelector.setOnClickListener(null);
    districtViewSelector = null;
    jobViewSelector.setOnClickListener(null);
    jobViewSelector = null;
    tipTextView.setOnClickListener(null);
    tipTextView = null;
    tipImageView.setOnClickListener(null);
    tipImageView = null;
  }
}
