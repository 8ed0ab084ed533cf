/*
 * Connects LiveLessonDiscussionFragment's four bound fields to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class LiveLessonDiscussionFragment_ViewBinding implements Unbinder {
  private LiveLessonDiscussionFragment fragment;

  @UiThread
  public LiveLessonDiscussionFragment_ViewBinding(LiveLessonDiscussionFragment fragment,
      View source) {
    this.fragment = fragment;

    // Each lookup fails with an error naming the field if the view is missing or of the wrong
    // type, so the layout must contain all four ids.
    fragment.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshRecyclerView.class);
    fragment.smlEdit = Utils.findRequiredViewAsType(source, R.id.sml_topic_commentdetail_edit, "field 'smlEdit'", SendMessageLayout.class);
    fragment.lessonEndView = Utils.findRequiredView(source, R.id.v_lesson_end, "field 'lessonEndView'");
    fragment.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonDiscussionFragment target = this.fragment;
    // A second unbind throws, because the first one nulls the stored fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // The fragment's view fields are null after this, so later callbacks that touch them must run
    // before unbind.
    target.listview = null;
    target.smlEdit = null;
    target.lessonEndView = null;
    target.rootView = null;
  }
}
