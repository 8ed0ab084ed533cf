package com.cytevan.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binder for ManicureTopicActivity. Binding throws if R.id.container is missing from
 * the view.
 */
public class ManicureTopicActivity_ViewBinding implements Unbinder {
  private ManicureTopicActivity target;

  @UiThread
  public ManicureTopicActivity_ViewBinding(ManicureTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManicureTopicActivity_ViewBinding(ManicureTopicActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManicureTopicActivity target = this.target;
    // unbind works once. A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
