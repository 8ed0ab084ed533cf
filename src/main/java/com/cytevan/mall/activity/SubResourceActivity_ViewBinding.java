/*
 * Binds SubResourceActivity's annotated view fields to views found under a given root. It also
 * routes clicks on the cart, search, back and category views to the activity's onClick through
 * debouncing listeners. The one-argument constructor uses the window's decor view as that root.
 * unbind clears every field and listener and may run only once.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableLayout;
import com.cytevan.core.support.widgets.titleindicator.WrapTitleIndicator;
import com.cytevan.mall.R;

public class SubResourceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check there turns a second call into an IllegalStateException.
   */
  private SubResourceActivity target;

  /**
   * All four click views are kept so unbind can detach their listeners; only the cart view is also
   * a field on the activity.
   */
  private View cartView;

  private View searchView;

  private View backView;

  private View categoryView;

  @UiThread
  public SubResourceActivity_ViewBinding(SubResourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubResourceActivity_ViewBinding(final SubResourceActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view has another type, so the
    // layout must contain each of these ids.
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.vpGoods, "field 'vpGoods'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", WrapTitleIndicator.class);
    target.hsvIndicator = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsvIndicator'", HorizontalScrollView.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.sl, "field 'scrollableLayout'", ScrollableLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", BaseRefreshLayout.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rvAd, "field 'rvAd'", RecyclerView.class);
    target.rvAd1 = Utils.findRequiredViewAsType(source, R.id.rvAd1, "field 'rvAd1'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The cart view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ivCart, "field 'ivCart' and method 'onClick'");
    target.ivCart = Utils.castView(view, R.id.ivCart, "field 'ivCart'", ImageView.class);
    cartView = view;
    // The debouncing listener drops further clicks until the main thread has moved past the first
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCategory, "method 'onClick'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubResourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    target.vpGoods = null;
    target.indicator = null;
    target.hsvIndicator = null;
    target.scrollableLayout = null;
    target.refreshLayout = null;
    target.rvAd = null;
    target.rvAd1 = null;
    target.tvTitle = null;
    target.ivCart = null;

    // The listeners capture target, so they are detached so the views no longer reach the
    // activity.
    cartView.setOnClickListener(null);
    cartView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
  }
}
