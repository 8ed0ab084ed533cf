/*
 * Binds the fl_container FrameLayout of MallEntryActivity to its flContainer field, looking it up
 * under the given source view or under the window's decor view. The lookup fails if the id is
 * missing or is not a FrameLayout. unbind clears the field once and throws if it is called again.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class MallEntryActivity_ViewBinding implements Unbinder {
  private MallEntryActivity target;

  @UiThread
  public MallEntryActivity_ViewBinding(MallEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallEntryActivity_ViewBinding(MallEntryActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
