/*
 * Looks up the login bar and its close button in the inflated view and assigns them to
 * HomeNavigationFragment's fields, failing if either id is missing or has another type. unbind
 * nulls those fields and drops the target.
 */
package com.cytevan.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;

public class HomeNavigationFragment_ViewBinding implements Unbinder {
  private HomeNavigationFragment target;

  @UiThread
  public HomeNavigationFragment_ViewBinding(HomeNavigationFragment target, View source) {
    this.target = target;

    target.rlLoginBar = Utils.findRequiredViewAsType(source, R.id.ll_tablogin_main, "field 'rlLoginBar'", ConstraintLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.tv_tablogin_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNavigationFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLoginBar = null;
    target.ivClose = null;
  }
}
