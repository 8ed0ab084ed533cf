/*
 * Binds JobIndexActivity's fragment container field to its view, and unbind later clears that
 * field again. unbind works only once per binding.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class JobIndexActivity_ViewBinding implements Unbinder {
  private JobIndexActivity target;

  /**
   * With no root view given, the window's decor view is used as the search root.
   */
  @UiThread
  public JobIndexActivity_ViewBinding(JobIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobIndexActivity_ViewBinding(JobIndexActivity target, View source) {
    this.target = target;

    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobIndexActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragmentContainer = null;
  }
}
