/*
 * Connects YWConversationFragment's wait panel and tip text to views found under the given root
 * view, and unbind() releases them. Binding must happen before checkIMKit or
 * switchYWConversationFragment touch those fields.
 */
package com.cytevan.job.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class YWConversationFragment_ViewBinding implements Unbinder {
  private YWConversationFragment target;

  @UiThread
  public YWConversationFragment_ViewBinding(YWConversationFragment target, View source) {
    this.target = target;

    // These are required lookups, so a missing ID or a view of another type fails here instead of
    // leaving a null field.
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YWConversationFragment target = this.target;
    // A second unbind throws an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWait = null;
    target.tvTip = null;
  }
}
