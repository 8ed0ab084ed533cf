/*
 * Looks up the pull-to-refresh list in the list activity's layout, stores it in the activity's
 * field, and clears it on unbind.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class LiveLessonListActivity_ViewBinding implements Unbinder {
  private LiveLessonListActivity target;

  @UiThread
  public LiveLessonListActivity_ViewBinding(LiveLessonListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonListActivity_ViewBinding(LiveLessonListActivity target, View source) {
    this.target = target;

    // Binding throws if the list id is absent from the layout or is not a
    // PullToRefreshRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonListActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
