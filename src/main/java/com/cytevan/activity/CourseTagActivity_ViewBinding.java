/*
 * Binds CourseTagActivity's six view fields to views looked up by id, either in the window's decor
 * view or in a given root view, and clears them again in unbind. Every lookup is required, so a
 * missing id or a wrong view type fails while the binding is being constructed.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class CourseTagActivity_ViewBinding implements Unbinder {
  private CourseTagActivity target;

  @UiThread
  public CourseTagActivity_ViewBinding(CourseTagActivity target) {
    // Searches the whole decor view, so it has to run after the activity's content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTagActivity_ViewBinding(CourseTagActivity target, View source) {
    this.target = target;

    target.ivCourseTagBg = Utils.findRequiredViewAsType(source, R.id.iv_course_tag_bg, "field 'ivCourseTagBg'", ImageView.class);
    target.tvCourseTagName = Utils.findRequiredViewAsType(source, R.id.tv_course_tag_name, "field 'tvCourseTagName'", TextView.class);
    target.tvCourseTagDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_tag_desc, "field 'tvCourseTagDesc'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rc_course_tag_recyclerView, "field 'listView'", PullToRefreshRecyclerView.class);
    target.ctlCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl_course_tag_collapsing_toolbar, "field 'ctlCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_course_tag_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTagActivity target = this.target;
    // unbind works only once: target is cleared before the fields are reset, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseTagBg = null;
    target.tvCourseTagName = null;
    target.tvCourseTagDesc = null;
    target.listView = null;
    target.ctlCollapsingToolbar = null;
    target.appBarLayout = null;
  }
}
