/*
 * Wires the two views an OrderItemsActivity reads through its rv and refreshLayout fields by
 * looking them up by id under a root view, and clears those fields again on unbind so the activity
 * keeps no stale view references.
 */
package com.cytevan.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.mall.R;

public class OrderItemsActivity_ViewBinding implements Unbinder {
  private OrderItemsActivity target;

  @UiThread
  public OrderItemsActivity_ViewBinding(OrderItemsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderItemsActivity_ViewBinding(OrderItemsActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
