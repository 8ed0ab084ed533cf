/*
 * Fills the fragment's four bound view fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each field's id in `source` and requires a view of the declared
 * type, so a missing or mistyped view fails at binding time. `unbind` nulls the fields and drops
 * the target reference.
 */
package com.cytevan.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;

public class CompanyListFragment_ViewBinding implements Unbinder {
  private CompanyListFragment target;

  @UiThread
  public CompanyListFragment_ViewBinding(CompanyListFragment target, View source) {
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    // The ids come from different `R` classes, matching the resources named in the fragment's
    // `@BindView` annotations.
    target.tvAll = Utils.findRequiredViewAsType(source, com.cytevan.mall.R.id.tvAll, "field 'tvAll'", TextView.class);
    target.rvCompanyList = Utils.findRequiredViewAsType(source, R.id.rv_company_list, "field 'rvCompanyList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cytevan.core.mall.api.R.id.refreshLayout, "field 'refreshLayout'", ClassicRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second `unbind` call hits the exception above.
    this.target = null;

    target.tvLocation = null;
    target.tvAll = null;
    target.rvCompanyList = null;
    target.refreshLayout = null;
  }
}
