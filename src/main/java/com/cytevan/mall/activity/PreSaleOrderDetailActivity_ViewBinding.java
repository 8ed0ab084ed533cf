/*
 * Assigns the three bound fields of PreSaleOrderDetailActivity from views found by id in a source
 * view, and sets them back to null on unbind.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.mall.R;

public class PreSaleOrderDetailActivity_ViewBinding implements Unbinder {
  private PreSaleOrderDetailActivity target;

  @UiThread
  public PreSaleOrderDetailActivity_ViewBinding(PreSaleOrderDetailActivity target) {
    // Without an explicit source, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreSaleOrderDetailActivity_ViewBinding(PreSaleOrderDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type. The quoted text names the field
    // in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv'", RecyclerView.class);
    target.lyActions = Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'lyActions'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreSaleOrderDetailActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.lyActions = null;
    target.refreshLayout = null;
  }
}
