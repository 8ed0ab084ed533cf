/*
 * Connects MallIndexToolBarView to its layout: it finds views by id under a root view, assigns the
 * target's fields, and sends clicks from four views to target.onClick. Each clickable view is kept
 * so unbind can remove its listener and release the references. unbind may run only once per
 * binding.
 */
package com.cytevan.mall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class MallIndexToolBarView_ViewBinding implements Unbinder {
  private MallIndexToolBarView target;

  private View customIconView;
  private View orderView;
  private View categoryView;
  private View searchBgView;

  @UiThread
  public MallIndexToolBarView_ViewBinding(MallIndexToolBarView target) {
    // Uses the target itself as the root in which to search for views.
    this(target, target);
  }

  @UiThread
  public MallIndexToolBarView_ViewBinding(final MallIndexToolBarView target, View source) {
    this.target = target;

    // findRequiredView... throws when the id is missing, and the quoted description is used in
    // that error message.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_custom_category, "field 'ivCustomIcon' and method 'onClick'");
    target.ivCustomIcon = Utils.castView(view, R.id.iv_custom_category, "field 'ivCustomIcon'", ImageView.class);
    // Kept only so unbind can remove this view's listener.
    customIconView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order, "field 'ivOrder' and method 'onClick'");
    target.ivOrder = Utils.castView(view, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "field 'ivCategory' and method 'onClick'");
    target.ivCategory = Utils.castView(view, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search background has no field on the target; only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_search_bg, "method 'onClick'");
    searchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallIndexToolBarView target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.ivCustomIcon = null;
    target.ivOrder = null;
    target.ivCategory = null;

    customIconView.setOnClickListener(null);
    customIconView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    searchBgView.setOnClickListener(null);
    searchBgView = null;
  }
}
