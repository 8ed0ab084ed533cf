/*
 * Assigns the assignment fragment's view fields from an inflated layout and nulls them again on
 * unbind. The constructor binds the fields: a refresh view, an empty-state container with its tip
 * text, a submit icon and label, a pull-to-refresh list, a message-sending layout and the root
 * layout. No click handlers are wired here. Every lookup is required and type-checked, so a layout
 * lacking any of these ids fails when the binding is created.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class YanXiSheAssignmentFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its nullness is the only record of whether this
   * binding has already been released.
   */
  private YanXiSheAssignmentFragment target;

  @UiThread
  public YanXiSheAssignmentFragment_ViewBinding(YanXiSheAssignmentFragment target, View source) {
    this.target = target;

    target.vRefresh = Utils.findRequiredViewAsType(source, R.id.v_refresh, "field 'vRefresh'", SwipeRefreshView.class);
    // mEmptyView and clRootView are both ConstraintLayouts, found by different ids; the type check
    // only confirms the class, not which container it is.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty_view, "field 'mEmptyView'", ConstraintLayout.class);
    target.ivSubmitAssignment = Utils.findRequiredViewAsType(source, R.id.iv_submit_assignment, "field 'ivSubmitAssignment'", ImageView.class);
    target.tvSubmitAssignment = Utils.findRequiredViewAsType(source, R.id.tv_submit_assignment, "field 'tvSubmitAssignment'", TextView.class);
    // The list is found under the id list, not a prefixed id like the other fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    target.mSendMsgLayout = Utils.findRequiredViewAsType(source, R.id.send_msg_layout, "field 'mSendMsgLayout'", SendMessageLayout.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTips'", TextView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'clRootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YanXiSheAssignmentFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a fragment that may
    // have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the fragment.
    this.target = null;

    target.vRefresh = null;
    target.mEmptyView = null;
    target.ivSubmitAssignment = null;
    target.tvSubmitAssignment = null;
    target.mRecyclerView = null;
    target.mSendMsgLayout = null;
    target.tvEmptyTips = null;
    target.clRootView = null;
  }
}
