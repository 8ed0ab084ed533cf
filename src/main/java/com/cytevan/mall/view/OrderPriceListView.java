/*
 * Renders the price breakdown of an order: goods price, final payment, shipping fee, and the
 * promotion, voucher, coin and shipment-coupon discounts. Construction inflates the layout, binds
 * the fields through ButterKnife and applies two XML flags for the goods-price and final-payment
 * rows. setData then fills every amount and hides discount rows whose value is zero. upDateCoin
 * can refresh the coin row on its own.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.model.OrderPriceBean;

public class OrderPriceListView extends FrameLayout {

    /**
     * These fields are package-private and are assigned by OrderPriceListView_ViewBinding during
     * ButterKnife.bind. They stay null until initView has run.
     */
    @BindView(R2.id.rl_goods_price)
    RelativeLayout rlGoodsPrice;
    @BindView(R2.id.rl_final_payment_price)
    RelativeLayout rlFinalPaymentPrice;
    @BindView(R2.id.rl_voucher)
    RelativeLayout rlVoucherDiscount;
    @BindView(R2.id.rl_discount)
    RelativeLayout rlPromotionDiscount;
    @BindView(R2.id.rl_coin_discount)
    RelativeLayout rlCoinDiscount;
    @BindView(R2.id.tv_voucher_discount_amount)
    TextView tvVoucherDiscountAmount;
    @BindView(R2.id.tv_promotion_discount_amount)
    TextView tvPromotionDiscountAmount;
    @BindView(R2.id.tv_coin_used_discount_amount)
    TextView tvCoinDiscountAmount;
    @BindView(R2.id.tv_goodsorderfoot_shipmentfee_tip)
    TextView tvShipmentfeeTip;
    @BindView(R2.id.tv_goods_prices)
    TextView tvGoodsPrices;
    @BindView(R2.id.tv_goodsorderfoot_shipmentfee)
    TextView tvShipmentfee;
    @BindView(R2.id.tv_final_payment_price)
    TextView tvFinalPaymentPrice;

    @BindView(R2.id.rl_shipment_coupon_discount)
    RelativeLayout rlShipmentCouponDiscount;
    @BindView(R2.id.tv_shipment_coupon_discount)
    TextView tvShipmentCouponDiscount;

    public OrderPriceListView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public OrderPriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OrderPriceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_price_list_view, this, true);
        // Must come before the attribute handling below, which uses the bound rows.
        ButterKnife.bind(this, view);

        // Without attributes, as with the one-argument constructor, both rows keep the visibility
        // set in the layout. With attributes, the final-payment row is hidden and the goods-price
        // row shown unless the XML says otherwise.
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.OrderPricesView);

            boolean showFinalPaymentPrice = t.getBoolean(R.styleable.OrderPricesView_showFinalPaymentPrice, false);
            boolean showGoodsPrice = t.getBoolean(R.styleable.OrderPricesView_showGoodsPrice, true);

            rlFinalPaymentPrice.setVisibility(showFinalPaymentPrice ? VISIBLE : GONE);
            rlGoodsPrice.setVisibility(showGoodsPrice ? VISIBLE : GONE);

            // Returns the TypedArray to the system once both flags are read.
            t.recycle();
        }
    }

    /**
     * Sets every text on each call, so the view reflects only the latest bean.
     */
    public void setData(OrderPriceBean orderPriceBean) {

        tvGoodsPrices.setText("￥" + XDecimalUtil.fractionDigits(orderPriceBean.getGoodsPrice()));
        tvFinalPaymentPrice.setText("￥" + orderPriceBean.getFinalPaymentpPice());
        double promotionDiscount = orderPriceBean.getPromotionDiscount();
        // Hidden only for an exact zero. A value of 5 shows -￥ with the formatted 5, and a
        // negative value also keeps the row visible.
        rlPromotionDiscount.setVisibility((promotionDiscount == 0.00 ? GONE : VISIBLE));
        tvPromotionDiscountAmount.setText("-￥" + XDecimalUtil.fractionDigits(promotionDiscount));

        rlVoucherDiscount.setVisibility((orderPriceBean.getVoucherDiscount() == 0.00 ? GONE : VISIBLE));
        tvVoucherDiscountAmount.setText("-￥" + XDecimalUtil.fractionDigits(orderPriceBean.getVoucherDiscount()));


        // Goes through upDateCoin so the coin row follows the same rule here as when upDateCoin is
        // called directly.
        upDateCoin(orderPriceBean.isUseCoin(), orderPriceBean.getCoinDiscount());

        tvShipmentfee.setText("￥" + XDecimalUtil.fractionDigits(orderPriceBean.getShipmentFee()));

        // Unlike the other discounts, this row needs a strictly positive amount. Zero or a
        // negative value hides it and leaves its old text.
        if(orderPriceBean.getShipment_coupon_discount()>0){
            rlShipmentCouponDiscount.setVisibility(View.VISIBLE);
            tvShipmentCouponDiscount.setText(String.format("-￥%s",  XDecimalUtil.fractionDigits(orderPriceBean.getShipment_coupon_discount())));
        } else {
            rlShipmentCouponDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called on its own after setData to refresh only the coin row. The row shows only when
     * coin use is on and the discount is non-zero: (true, 0) hides it, and so does (false, 3).
     */
    public void upDateCoin(boolean isUseCoin, double coinDiscount) {
        rlCoinDiscount.setVisibility((isUseCoin && coinDiscount != 0.00 ? VISIBLE : GONE));
        // The text is updated even while the row is hidden, so it is current if the row is shown
        // later.
        tvCoinDiscountAmount.setText("-￥" + XDecimalUtil.fractionDigits(coinDiscount));
    }
}
