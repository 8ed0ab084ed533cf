/*
 * Binds the refresh layout and the list of HotOpusSpecialFragment from its inflated layout through
 * ButterKnife, and clears both fields again on unbind.
 */
package com.cytevan.community.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class HotOpusSpecialFragment_ViewBinding implements Unbinder {
  private HotOpusSpecialFragment target;

  @UiThread
  public HotOpusSpecialFragment_ViewBinding(HotOpusSpecialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ClassicRefreshLayout.class);
    target.rvOpus = Utils.findRequiredViewAsType(source, R.id.prv_list, "field 'rvOpus'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotOpusSpecialFragment target = this.target;
    // A second unbind throws, because target is cleared on the first; the fields are nulled so the
    // fragment keeps no views after teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvOpus = null;
  }
}
