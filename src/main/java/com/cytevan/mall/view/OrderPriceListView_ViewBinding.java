/*
 * Binds the views of an OrderPriceListView. The constructor looks up each annotated field by id in
 * the source view and stores it on the target, and unbind releases them. ButterKnife.bind(this,
 * view) in OrderPriceListView reaches the two-argument constructor, so every field listed here
 * must match a @BindView field there. A lookup that finds no view, or a view of the wrong class,
 * fails with an exception naming the field, so the layout must contain all fourteen ids.
 */
package com.cytevan.mall.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class OrderPriceListView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterward, which marks the bindings as cleared.
   */
  private OrderPriceListView target;

  @UiThread
  public OrderPriceListView_ViewBinding(OrderPriceListView target) {
    // Searches the target itself as the view tree, for a target that inflated its own layout.
    this(target, target);
  }

  @UiThread
  public OrderPriceListView_ViewBinding(OrderPriceListView target, View source) {
    // Stored first so that unbind can reach the target later.
    this.target = target;

    // Each description string appears only in the exception message when its id is missing or has
    // the wrong type.
    target.rlGoodsPrice = Utils.findRequiredViewAsType(source, R.id.rl_goods_price, "field 'rlGoodsPrice'", RelativeLayout.class);
    target.rlFinalPaymentPrice = Utils.findRequiredViewAsType(source, R.id.rl_final_payment_price, "field 'rlFinalPaymentPrice'", RelativeLayout.class);
    target.rlVoucherDiscount = Utils.findRequiredViewAsType(source, R.id.rl_voucher, "field 'rlVoucherDiscount'", RelativeLayout.class);
    target.rlPromotionDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlPromotionDiscount'", RelativeLayout.class);
    target.rlCoinDiscount = Utils.findRequiredViewAsType(source, R.id.rl_coin_discount, "field 'rlCoinDiscount'", RelativeLayout.class);
    target.tvVoucherDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_voucher_discount_amount, "field 'tvVoucherDiscountAmount'", TextView.class);
    target.tvPromotionDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_promotion_discount_amount, "field 'tvPromotionDiscountAmount'", TextView.class);
    target.tvCoinDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_coin_used_discount_amount, "field 'tvCoinDiscountAmount'", TextView.class);
    target.tvShipmentfeeTip = Utils.findRequiredViewAsType(source, R.id.tv_goodsorderfoot_shipmentfee_tip, "field 'tvShipmentfeeTip'", TextView.class);
    target.tvGoodsPrices = Utils.findRequiredViewAsType(source, R.id.tv_goods_prices, "field 'tvGoodsPrices'", TextView.class);
    target.tvShipmentfee = Utils.findRequiredViewAsType(source, R.id.tv_goodsorderfoot_shipmentfee, "field 'tvShipmentfee'", TextView.class);
    target.tvFinalPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_payment_price, "field 'tvFinalPaymentPrice'", TextView.class);
    target.rlShipmentCouponDiscount = Utils.findRequiredViewAsType(source, R.id.rl_shipment_coupon_discount, "field 'rlShipmentCouponDiscount'", RelativeLayout.class);
    target.tvShipmentCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_shipment_coupon_discount, "field 'tvShipmentCouponDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the views can still be nulled through it.
    OrderPriceListView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every reference lets the target release its views. The target must not use these
    // fields after unbind.
    target.rlGoodsPrice = null;
    target.rlFinalPaymentPrice = null;
    target.rlVoucherDiscount = null;
    target.rlPromotionDiscount = null;
    target.rlCoinDiscount = null;
    target.tvVoucherDiscountAmount = null;
    target.tvPromotionDiscountAmount = null;
    target.tvCoinDiscountAmount = null;
    target.tvShipmentfeeTip = null;
    target.tvGoodsPrices = null;
    target.tvShipmentfee = null;
    target.tvFinalPaymentPrice = null;
    target.rlShipmentCouponDiscount = null;
    target.tvShipmentCouponDiscount = null;
  }
}
