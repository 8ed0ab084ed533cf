/*
 * Finds the RecyclerView with id rv inside a root view and assigns it to the full gift activity's
 * listView field; unbind clears the field again.
 */
package com.cytevan.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class PromotionFullGiftActivity_ViewBinding implements Unbinder {
  private PromotionFullGiftActivity target;

  @UiThread
  public PromotionFullGiftActivity_ViewBinding(PromotionFullGiftActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionFullGiftActivity_ViewBinding(PromotionFullGiftActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionFullGiftActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
