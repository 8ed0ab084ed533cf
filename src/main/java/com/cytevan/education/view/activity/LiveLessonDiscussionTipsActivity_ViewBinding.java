/*
 * Looks up the join button in the tips activity's layout, stores it in the activity's field, and
 * clears it on unbind.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;
import com.cytevan.education.view.view.LiveLessonJoinButton;

public class LiveLessonDiscussionTipsActivity_ViewBinding implements Unbinder {
  private LiveLessonDiscussionTipsActivity target;

  @UiThread
  public LiveLessonDiscussionTipsActivity_ViewBinding(LiveLessonDiscussionTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonDiscussionTipsActivity_ViewBinding(LiveLessonDiscussionTipsActivity target,
      View source) {
    this.target = target;

    // Binding throws if the join_button id is missing from the layout or is not a
    // LiveLessonJoinButton.
    target.mJoinBtn = Utils.findRequiredViewAsType(source, R.id.join_button, "field 'mJoinBtn'", LiveLessonJoinButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonDiscussionTipsActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJoinBtn = null;
  }
}
