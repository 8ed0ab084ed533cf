/*
 * Fills the five view fields of BaseRecruitmentListFragment by resource id from the inflated
 * layout, and clears them again on unbind.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SwipeRefreshRecyclerView;
import com.cytevan.job.R;

public class BaseRecruitmentListFragment_ViewBinding implements Unbinder {
  private BaseRecruitmentListFragment target;

  @UiThread
  public BaseRecruitmentListFragment_ViewBinding(BaseRecruitmentListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in the error message.
    target.vRefresh = Utils.findRequiredViewAsType(source, R.id.v_refresh, "field 'vRefresh'", SwipeRefreshRecyclerView.class);
    target.tvSwitchIdentity = Utils.findRequiredViewAsType(source, R.id.tv_switch_identity, "field 'tvSwitchIdentity'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecruitmentListFragment target = this.target;
    // target is cleared before the fields are nulled, so any second unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRefresh = null;
    target.tvSwitchIdentity = null;
    target.tvTitle = null;
    target.ivMessage = null;
    target.ivMore = null;
  }
}
