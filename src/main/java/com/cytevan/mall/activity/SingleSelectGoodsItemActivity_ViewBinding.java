/*
 * Looks up the activity's list and submit views by id in a root view, assigns them to recyclerView
 * and tvSubmit, and clears both fields again when unbind is called.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class SingleSelectGoodsItemActivity_ViewBinding implements Unbinder {
  private SingleSelectGoodsItemActivity activity;

  @UiThread
  public SingleSelectGoodsItemActivity_ViewBinding(SingleSelectGoodsItemActivity activity) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SingleSelectGoodsItemActivity_ViewBinding(SingleSelectGoodsItemActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType fails at once if the id is missing or the view has another type.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'recyclerView'", RecyclerView.class);
    activity.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleSelectGoodsItemActivity activity = this.activity;
    // A second unbind call throws instead of silently doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.recyclerView = null;
    activity.tvSubmit = null;
  }
}
