/*
 * Binds GoodsCategoryListFragment's recycler view by looking up R.id.recycler_view as a
 * RecyclerView. unbind clears that field and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.cytevan.mall.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class GoodsCategoryListFragment_ViewBinding implements Unbinder {
  private GoodsCategoryListFragment target;

  @UiThread
  public GoodsCategoryListFragment_ViewBinding(GoodsCategoryListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
