/*
 * Finds three views (the tab indicator, the pager and the back icon) under a root view and stores
 * them in SchoolSummaryActivity's fields, attaching no listeners. unbind clears the reference to
 * the activity and nulls those fields, and it throws if called a second time.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;
import com.cytevan.education.R;

public class SchoolSummaryActivity_ViewBinding implements Unbinder {
  private SchoolSummaryActivity target;

  @UiThread
  public SchoolSummaryActivity_ViewBinding(SchoolSummaryActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolSummaryActivity_ViewBinding(SchoolSummaryActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TitleIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSummaryActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.ivBack = null;
  }
}
