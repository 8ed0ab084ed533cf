/*
 * Finds the view with id setting_scroll_view in a MySettingActivity's layout, stores it in
 * mListview, and clears it on unbind. The lookup throws IllegalStateException if the view is
 * missing or is not a PullToRefreshXListView.
 */
package com.cytevan.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.support.widgets.PullToRefreshXListView;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.setting_scroll_view, "field 'mListview'", PullToRefreshXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    // target is cleared before mListview, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
  }
}
