/*
 * Binds JobCityActivity's single list field to its view by id and clears it again in unbind. The
 * lookup throws if the view is absent under the source view or has another type.
 */
package com.cytevan.job.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.cytevan.job.R;

public class JobCityActivity_ViewBinding implements Unbinder {
  private JobCityActivity activity;

  @UiThread
  public JobCityActivity_ViewBinding(JobCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobCityActivity_ViewBinding(JobCityActivity target, View source) {
    this.activity = target;

    target.prsJobCityList = Utils.findRequiredViewAsType(source, R.id.prs_jobcity_list, "field \'prsJobCityList\'", PullToRefreshPinnedSectionListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobCityActivity target = this.activity;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.prsJobCityList = null;
  }
}
