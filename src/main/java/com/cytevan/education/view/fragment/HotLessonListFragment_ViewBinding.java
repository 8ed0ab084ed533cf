/*
 * Binds the fragment's SwipeRefreshLayout and PullToRefreshRecyclerView to views found by id,
 * checking each view's type; unbind nulls both fields and throws if called a second time.
 */
package com.cytevan.education.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class HotLessonListFragment_ViewBinding implements Unbinder {
  private HotLessonListFragment target;

  @UiThread
  public HotLessonListFragment_ViewBinding(HotLessonListFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has a different type.
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'lytRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotLessonListFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRefresh = null;
    target.recyclerView = null;
  }
}
