/*
 * Connects SchoolTrainListFragment's view fields to its inflated layout and later releases them.
 * The constructor finds each view by id under the source view, casts it to the field's type and
 * writes it straight into the fragment's package-private fields. unbind sets those same fields
 * back to null, and each binding can be unbound only once.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class SchoolTrainListFragment_ViewBinding implements Unbinder {
  private SchoolTrainListFragment target;

  @UiThread
  public SchoolTrainListFragment_ViewBinding(SchoolTrainListFragment target, View source) {
    this.target = target;

    target.vRefresh = Utils.findRequiredViewAsType(source, R.id.v_refresh, "field 'vRefresh'", SwipeRefreshView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PullToRefreshRecyclerView.class);
    // vEmpty is a plain View field, so it is looked up without a type cast.
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmptyImage'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
    target.btnEmptyMore = Utils.findRequiredViewAsType(source, R.id.btn_empty_more, "field 'btnEmptyMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolTrainListFragment target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.vRefresh = null;
    target.rvList = null;
    target.vEmpty = null;
    target.ivEmptyImage = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDesc = null;
    target.btnEmptyMore = null;
  }
}
