/*
 * Finds FlashSaleFragment's four view fields in the inflated layout by id, and unbind nulls them.
 * Each lookup fails with the quoted field name if the view is missing or has another type.
 */
package com.cytevan.mall.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class FlashSaleFragment_ViewBinding implements Unbinder {
  private FlashSaleFragment target;

  @UiThread
  public FlashSaleFragment_ViewBinding(FlashSaleFragment target, View source) {
    this.target = target;

    target.ryTimeGroup = Utils.findRequiredViewAsType(source, R.id.rv_times, "field 'ryTimeGroup'", RecyclerView.class);
    // vSelect is bound as a plain View, so no type check or cast is made.
    target.vSelect = Utils.findRequiredView(source, R.id.v_select, "field 'vSelect'");
    target.ivSelectTriangle = Utils.findRequiredViewAsType(source, R.id.ivSelectTriangle, "field 'ivSelectTriangle'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleFragment target = this.target;
    // Clearing target makes any later unbind throw, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryTimeGroup = null;
    target.vSelect = null;
    target.ivSelectTriangle = null;
    target.viewPager = null;
  }
}
