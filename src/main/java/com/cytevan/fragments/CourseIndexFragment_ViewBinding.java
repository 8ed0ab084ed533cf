/*
 * Binds the refresh layout and the list of the course index layout onto the fragment's fields, and
 * unbind clears them again. The target reference doubles as a one-shot guard: unbind nulls it
 * first, so a second unbind throws IllegalStateException.
 */
package com.cytevan.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;

public class CourseIndexFragment_ViewBinding implements Unbinder {
  private CourseIndexFragment target;

  @UiThread
  public CourseIndexFragment_ViewBinding(CourseIndexFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw with the field named in its
    // message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BaseRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.cytevan.mall.R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
