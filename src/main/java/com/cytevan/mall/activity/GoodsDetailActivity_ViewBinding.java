/*
 * Wires the goods detail screen's views to the activity's fields and routes taps on seven of them
 * to the activity's single onClick. The constructor looks up each view by id and casts it to its
 * field's type. For each clickable view it also keeps the raw view in a private field, so that
 * unbind can later remove that view's listener. unbind nulls all fourteen bound fields and
 * detaches those listeners; it can run once, and a second call throws.
 */
package com.cytevan.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener; the six view fields below follow the same
   * pattern.
   */
  private View collectView;

  private View serviceView;

  private View backView;

  private View cartView;

  private View addCartSuccessView;

  private View shareView;

  private View recommendTipView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Searches the whole window, so every id bound below must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, castView checks its type, and
    // the raw reference is stored before a listener is attached.
    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_goodsdetail, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tabs, "field 'tabLayout'", TabLayout.class);
    target.flToolBar = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flToolBar'", FrameLayout.class);
    target.rlGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail, "field 'rlGoodsDetail'", RelativeLayout.class);
    target.llGoodsDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_goodsdetail_bottom, "field 'llGoodsDetailBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goodsdetail_collect, "field 'tvGoodsCollect' and method 'onClick'");
    target.tvGoodsCollect = Utils.castView(view, R.id.tv_goodsdetail_collect, "field 'tvGoodsCollect'", TextView.class);
    collectView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession and forwards
    // the rest to onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goodsdetail_service, "field 'tvGoodsService' and method 'onClick'");
    target.tvGoodsService = Utils.castView(view, R.id.tv_goodsdetail_service, "field 'tvGoodsService'", TextView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGoodsCartCount = Utils.findRequiredViewAsType(source, R.id.tv_goodsdetatil_cart_count, "field 'tvGoodsCartCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View, so no cast or type check is made.
    target.vTopLine = Utils.findRequiredView(source, R.id.v_top_line, "field 'vTopLine'");
    view = Utils.findRequiredView(source, R.id.rl_goodsdetatil_cart, "field 'rlGoodsCart' and method 'onClick'");
    target.rlGoodsCart = Utils.castView(view, R.id.rl_goodsdetatil_cart, "field 'rlGoodsCart'", RelativeLayout.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_cart_success, "field 'ivAddSuccessCart' and method 'onClick'");
    target.ivAddSuccessCart = Utils.castView(view, R.id.iv_add_cart_success, "field 'ivAddSuccessCart'", ImageView.class);
    addCartSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_tip, "field 'tvRecommendTip' and method 'onClick'");
    target.tvRecommendTip = Utils.castView(view, R.id.tv_recommend_tip, "field 'tvRecommendTip'", TextView.class);
    recommendTipView = view;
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
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.pager = null;
    target.tabLayout = null;
    target.flToolBar = null;
    target.rlGoodsDetail = null;
    target.llGoodsDetailBottom = null;
    target.tvGoodsCollect = null;
    target.tvGoodsService = null;
    target.tvGoodsCartCount = null;
    target.ivBack = null;
    target.ivShare = null;
    target.vTopLine = null;
    target.rlGoodsCart = null;
    target.ivAddSuccessCart = null;
    target.tvRecommendTip = null;

    // Listeners are removed through the stored views, since the target's fields were already set
    // to null above.
    collectView.setOnClickListener(null);
    collectView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    addCartSuccessView.setOnClickListener(null);
    addCartSuccessView = null;
    recommendTipView.setOnClickListener(null);
    recommendTipView = null;
  }
}
