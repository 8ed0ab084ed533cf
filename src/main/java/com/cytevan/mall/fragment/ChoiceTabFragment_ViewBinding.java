/*
 * Finds ChoiceTabFragment's three view fields in the inflated layout and routes clicks on the
 * service icon to its onClick. unbind reverses this and can succeed only once.
 */
package com.cytevan.mall.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.mall.R;

public class ChoiceTabFragment_ViewBinding implements Unbinder {
  private ChoiceTabFragment target;

  private View serviceIconView;

  @UiThread
  public ChoiceTabFragment_ViewBinding(final ChoiceTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_custom_service_icon, "field 'ivServiceIcon' and method 'onClick'");
    target.ivServiceIcon = Utils.castView(view, R.id.iv_custom_service_icon, "field 'ivServiceIcon'", ImageView.class);
    // The icon view is kept here so its click listener can still be removed in unbind after the
    // fragment's field is nulled.
    serviceIconView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // passing one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.xlv_mall_view, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceTabFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivServiceIcon = null;
    target.rvList = null;
    target.refreshLayout = null;

    serviceIconView.setOnClickListener(null);
    serviceIconView = null;
  }
}
