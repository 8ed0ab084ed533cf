/*
 * Assigns the four view fields of LiveLessonDiscussionActivity from the given root, or from the
 * window decor view, and nulls them again in unbind. The fields must be bound before the activity
 * touches listview, smlEdit, lessonEndView or rootView, and unbind may run only once.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class LiveLessonDiscussionActivity_ViewBinding implements Unbinder {
  private LiveLessonDiscussionActivity activity;

  @UiThread
  public LiveLessonDiscussionActivity_ViewBinding(LiveLessonDiscussionActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonDiscussionActivity_ViewBinding(LiveLessonDiscussionActivity activity,
      View source) {
    this.activity = activity;

    activity.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshRecyclerView.class);
    activity.smlEdit = Utils.findRequiredViewAsType(source, R.id.sml_topic_commentdetail_edit, "field 'smlEdit'", SendMessageLayout.class);
    // lessonEndView is used only as a plain View, so no type cast is requested.
    activity.lessonEndView = Utils.findRequiredView(source, R.id.v_lesson_end, "field 'lessonEndView'");
    activity.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonDiscussionActivity target = this.activity;
    // A second call throws, since the first call clears the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.listview = null;
    target.smlEdit = null;
    target.lessonEndView = null;
    target.rootView = null;
  }
}
