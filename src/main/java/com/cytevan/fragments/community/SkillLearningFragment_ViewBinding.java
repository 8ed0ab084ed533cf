/*
 * Looks up the RecyclerView and the refresh layout in the inflated view and assigns them to
 * SkillLearningFragment's fields, throwing if either id is missing or has another type. unbind
 * nulls both fields and drops the target, so calling it twice throws IllegalStateException.
 */
package com.cytevan.fragments.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.job.R;

public class SkillLearningFragment_ViewBinding implements Unbinder {
  private SkillLearningFragment target;

  @UiThread
  public SkillLearningFragment_ViewBinding(SkillLearningFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ClassicRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillLearningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the fragment's references to these views.
    target.rvList = null;
    target.refreshLayout = null;
  }
}
