/*
 * Binds DailyPromotionFragment's seven view fields by id from the inflated root and clears them
 * again on unbind; unbind may run only once.
 */
package com.cytevan.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class DailyPromotionFragment_ViewBinding implements Unbinder {
  private DailyPromotionFragment target;

  @UiThread
  public DailyPromotionFragment_ViewBinding(DailyPromotionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is not of the requested type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.abl = Utils.findRequiredViewAsType(source, R.id.abl, "field 'abl'", AppBarLayout.class);
    target.cdlMain = Utils.findRequiredViewAsType(source, R.id.cdl_main, "field 'cdlMain'", CoordinatorLayout.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.llToday = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'llToday'", LinearLayout.class);
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    target.llTomorrow = Utils.findRequiredViewAsType(source, R.id.ll_tomorrow, "field 'llTomorrow'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DailyPromotionFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.abl = null;
    target.cdlMain = null;
    target.tvToday = null;
    target.llToday = null;
    target.tvTomorrow = null;
    target.llTomorrow = null;
  }
}
