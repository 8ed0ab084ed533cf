/*
 * Connects the fragment's refresh layout and RecyclerView fields to views looked up by id in the
 * inflated layout. ButterKnife's findRequiredViewAsType throws if either view is missing or has
 * the wrong class. unbind nulls both fields and drops the target reference, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.cytevan.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.mall.api.R;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;

public class SubCourseIndexFragment_ViewBinding implements Unbinder {
  private SubCourseIndexFragment target;

  @UiThread
  public SubCourseIndexFragment_ViewBinding(SubCourseIndexFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.cytevan.job.R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCourseIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
