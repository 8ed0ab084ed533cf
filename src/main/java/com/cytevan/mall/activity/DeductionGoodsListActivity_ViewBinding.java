/*
 * Binds the list activity's pull-to-refresh view to its field and clears that field again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails, citing the quoted field name, if the id is missing or the view has another type. unbind
 * may run only once per binding.
 */
package com.cytevan.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.mall.R;

public class DeductionGoodsListActivity_ViewBinding implements Unbinder {
  private DeductionGoodsListActivity target;

  @UiThread
  public DeductionGoodsListActivity_ViewBinding(
      DeductionGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeductionGoodsListActivity_ViewBinding(DeductionGoodsListActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.prs_list, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the check above.
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
