/*
 * Connects CreateJobActivity's tvSkip and tvClose fields to the views with ids tv_skip and
 * iv_close inside a root view, and sets them back to null on unbind. The one-argument constructor
 * searches the window's decor view, so the activity's content must already be set.
 * findRequiredViewAsType fails when a view is missing or of another type.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class CreateJobActivity_ViewBinding implements Unbinder {
  private CreateJobActivity target;

  @UiThread
  public CreateJobActivity_ViewBinding(CreateJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateJobActivity_ViewBinding(CreateJobActivity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'tvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateJobActivity target = this.target;
    // Unbinding works once: clearing target first makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.tvClose = null;
  }
}
