/*
 * Looks up the tab activity's indicator and view pager in its layout, stores them in the
 * activity's fields, and clears them again on unbind.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;
import com.cytevan.education.R;

public class LiveLessonDiscussionTabActivity_ViewBinding implements Unbinder {
  private LiveLessonDiscussionTabActivity target;

  @UiThread
  public LiveLessonDiscussionTabActivity_ViewBinding(LiveLessonDiscussionTabActivity target) {
    // With no source view given, the window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonDiscussionTabActivity_ViewBinding(LiveLessonDiscussionTabActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the error.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", TitleIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonDiscussionTabActivity target = this.target;
    // Unbinding works once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
