/*
 * Connects PopularGoodsActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view by id under a root view, casts it and assigns it to the
 * activity. The three tab containers also get debounced click listeners that call clickView.
 * unbind reverses this: it clears every field and removes the listeners, and a second call throws.
 */
package com.cytevan.mall.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class PopularGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private PopularGoodsActivity boundActivity;

  /**
   * The tab containers are kept here so that unbind can detach their listeners.
   */
  private View goodsTabView;

  private View brandTabView;

  private View serveTabView;

  @UiThread
  public PopularGoodsActivity_ViewBinding(PopularGoodsActivity activity) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PopularGoodsActivity_ViewBinding(final PopularGoodsActivity activity, View source) {
    this.boundActivity = activity;

    // A missing view, or one of the wrong type, fails at once with a message naming the field.
    activity.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    activity.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    activity.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    View view;
    // The container is looked up once as a plain View, cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_goods, "field 'rlGoods' and method 'clickView'");
    activity.rlGoods = Utils.castView(view, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    goodsTabView = view;
    // Rapid repeated clicks are collapsed, so a quick double tap runs clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brand, "field 'rlBrand' and method 'clickView'");
    activity.rlBrand = Utils.castView(view, R.id.rl_brand, "field 'rlBrand'", RelativeLayout.class);
    brandTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_serve, "field 'rlServe' and method 'clickView'");
    activity.rlServe = Utils.castView(view, R.id.rl_serve, "field 'rlServe'", RelativeLayout.class);
    serveTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickView(p0);
      }
    });
    // The remaining icon and text views are plain bindings with no listener.
    activity.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'ivBrand'", ImageView.class);
    activity.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    activity.ivServe = Utils.findRequiredViewAsType(source, R.id.iv_serve, "field 'ivServe'", ImageView.class);
    activity.tvServe = Utils.findRequiredViewAsType(source, R.id.tv_serve, "field 'tvServe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularGoodsActivity activity = this.boundActivity;
    // Calling unbind twice is rejected.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundActivity = null;

    // Nulling the fields keeps the activity from holding on to views after unbinding.
    activity.flMain = null;
    activity.ivGoods = null;
    activity.tvGoods = null;
    activity.rlGoods = null;
    activity.rlBrand = null;
    activity.rlServe = null;
    activity.ivBrand = null;
    activity.tvBrand = null;
    activity.ivServe = null;
    activity.tvServe = null;

    // The listeners capture the activity, so removing them cuts the views' reference back to it.
    goodsTabView.setOnClickListener(null);
    goodsTabView = null;
    brandTabView.setOnClickListener(null);
    brandTabView = null;
    serveTabView.setOnClickListener(null);
    serveTabView = null;
  }
}
