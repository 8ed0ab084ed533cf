/*
 * Connects GoodsFragment's annotated fields to views in its layout and sends clicks on the spec
 * row and the return-to-top icon to the fragment's onClick. The constructor looks up each id in
 * the source view and fails if any is absent or of the wrong type. unbind later clears every field
 * and both click listeners, and it can run only once.
 */
package com.cytevan.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.mall.R;
import com.cytevan.mall.view.GoodsDetailCommentsView;
import com.cytevan.mall.view.ObservableScrollView;
import com.cytevan.mall.view.goods.GoodsBaseInfoView;
import com.cytevan.mall.view.goods.GoodsBrandView;
import com.cytevan.mall.view.goods.GoodsDetailHeadImgView;
import com.cytevan.mall.view.goods.GoodsFlashSaleTipView;
import com.cytevan.mall.view.goods.GoodsPromotionTipView;
import com.cytevan.mall.view.goods.GoodsPromotionsView;
import com.cytevan.mall.view.goods.GoodsRecommendView;
import com.cytevan.mall.view.goods.GoodsServiceLabelView;
import com.cytevan.mall.view.goods.GoodsTopStatusView;
import com.cytevan.mall.view.goods.GoodsVoucherBarView;

public class GoodsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the bindings as already released.
   */
  private GoodsFragment target;

  /**
   * The two clickable views are kept here, so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View selectSpecView;
  private View topView;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout that lacks one of these ids
   * fails here instead of leaving a null field.
   */
  @UiThread
  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and onClick, since this one view fills both.
    view = Utils.findRequiredView(source, R.id.rl_goods_select_spec, "field 'rlGoodsSelectSpec' and method 'onClick'");
    target.rlGoodsSelectSpec = Utils.castView(view, R.id.rl_goods_select_spec, "field 'rlGoodsSelectSpec'", RelativeLayout.class);
    selectSpecView = view;
    // A debouncing listener wraps the call, so rapid repeat taps are not all forwarded to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The spacer views are bound as plain View, so no cast is needed.
    target.vSpaceSpec = Utils.findRequiredView(source, R.id.v_space_spec, "field 'vSpaceSpec'");
    target.vSpaceBrand = Utils.findRequiredView(source, R.id.vBrandSpace, "field 'vSpaceBrand'");
    target.vPromotionsSpace = Utils.findRequiredView(source, R.id.v_space_promotion, "field 'vPromotionsSpace'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.goodsDetailHeadImgView = Utils.findRequiredViewAsType(source, R.id.ghv_img, "field 'goodsDetailHeadImgView'", GoodsDetailHeadImgView.class);
    target.goodsBaseInfoView = Utils.findRequiredViewAsType(source, R.id.v_goods_base_info, "field 'goodsBaseInfoView'", GoodsBaseInfoView.class);
    target.goodsVoucherBarView = Utils.findRequiredViewAsType(source, R.id.v_goods_voucher_bar, "field 'goodsVoucherBarView'", GoodsVoucherBarView.class);
    target.goodsPromotionsView = Utils.findRequiredViewAsType(source, R.id.v_goods_promotions, "field 'goodsPromotionsView'", GoodsPromotionsView.class);
    target.goodsServiceLabelView = Utils.findRequiredViewAsType(source, R.id.v_service_label, "field 'goodsServiceLabelView'", GoodsServiceLabelView.class);
    target.goodsTopStatusView = Utils.findRequiredViewAsType(source, R.id.v_top_status, "field 'goodsTopStatusView'", GoodsTopStatusView.class);
    target.flashSaleTipView = Utils.findRequiredViewAsType(source, R.id.v_flash_sale_tip, "field 'flashSaleTipView'", GoodsFlashSaleTipView.class);
    target.goodsPromotionTipView = Utils.findRequiredViewAsType(source, R.id.v_promotion_tip, "field 'goodsPromotionTipView'", GoodsPromotionTipView.class);
    // Same pattern as the spec row: the icon is stored in topView and its clicks go to onClick.
    view = Utils.findRequiredView(source, R.id.iv_goods_top, "field 'ivReturnTop' and method 'onClick'");
    target.ivReturnTop = Utils.castView(view, R.id.iv_goods_top, "field 'ivReturnTop'", ImageView.class);
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsBrandView = Utils.findRequiredViewAsType(source, R.id.v_goods_brand, "field 'goodsBrandView'", GoodsBrandView.class);
    target.goodsRecommendView = Utils.findRequiredViewAsType(source, R.id.v_goods_recommend, "field 'goodsRecommendView'", GoodsRecommendView.class);
    target.goodsDetailCommentsView = Utils.findRequiredViewAsType(source, R.id.grpv_goodscomments, "field 'goodsDetailCommentsView'", GoodsDetailCommentsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call hits the check above.
    this.target = null;

    target.rlGoodsSelectSpec = null;
    target.vSpaceSpec = null;
    target.vSpaceBrand = null;
    target.vPromotionsSpace = null;
    target.scrollView = null;
    target.goodsDetailHeadImgView = null;
    target.goodsBaseInfoView = null;
    target.goodsVoucherBarView = null;
    target.goodsPromotionsView = null;
    target.goodsServiceLabelView = null;
    target.goodsTopStatusView = null;
    target.flashSaleTipView = null;
    target.goodsPromotionTipView = null;
    target.ivReturnTop = null;
    target.goodsBrandView = null;
    target.goodsRecommendView = null;
    target.goodsDetailCommentsView = null;

    // Removing the listeners releases the anonymous classes that hold the fragment.
    selectSpecView.setOnClickListener(null);
    selectSpecView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
