/*
 * Binds the three views GoodsCategoryFragment uses: the first-level tab column, the vertical pager
 * and the mall toolbar. Each is looked up in the root view by id and cast to its expected type.
 * unbind clears all three fields and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.cytevan.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.VerticalViewPager;
import com.cytevan.mall.R;
import com.cytevan.mall.view.MallIndexToolBarView;

public class GoodsCategoryFragment_ViewBinding implements Unbinder {
  private GoodsCategoryFragment target;

  @UiThread
  public GoodsCategoryFragment_ViewBinding(GoodsCategoryFragment target, View source) {
    this.target = target;

    target.llGoodsCategoryLevel1 = Utils.findRequiredViewAsType(source, R.id.ll_goods_category_level1, "field 'llGoodsCategoryLevel1'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", VerticalViewPager.class);
    target.vToolBar = Utils.findRequiredViewAsType(source, R.id.vToolBar, "field 'vToolBar'", MallIndexToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, only updateCustomIcon and updateSearchText stay usable, because they
    // check vToolBar for null before touching it.
    target.llGoodsCategoryLevel1 = null;
    target.viewPager = null;
    target.vToolBar = null;
  }
}
