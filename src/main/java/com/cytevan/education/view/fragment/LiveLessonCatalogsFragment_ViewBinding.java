/*
 * Binds the catalog fragment's RecyclerView by id with a type check; unbind nulls it and throws if
 * bindings were already cleared.
 */
package com.cytevan.education.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;

public class LiveLessonCatalogsFragment_ViewBinding implements Unbinder {
  private LiveLessonCatalogsFragment target;

  @UiThread
  public LiveLessonCatalogsFragment_ViewBinding(LiveLessonCatalogsFragment target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live_lesson_catalog, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonCatalogsFragment target = this.target;
    // Prevents a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
