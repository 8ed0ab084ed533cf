/*
 * Binds the activity's llContainer field to the view with id main when constructed, and sets it
 * back to null on unbind; each binding can be unbound only once.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

/**
 * Binds the resume form's container.
 */
public class EditResumeActivity_ViewBinding implements Unbinder {
  private EditResumeActivity target;

  @UiThread
  public EditResumeActivity_ViewBinding(EditResumeActivity target) {
    // With no root given, the lookup runs from the window's decor view, so the layout holding
    // R.id.main must already be set, or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditResumeActivity_ViewBinding(final EditResumeActivity target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.main, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
