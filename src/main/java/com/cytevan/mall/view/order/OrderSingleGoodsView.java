/*
 * Fills one order line from an OrderItemModel: name, price area, spec, count, image and hint
 * labels. setData works in stages whose order matters. The name and the regular or presale price
 * area are set first. The freebie stage may then hide prices and force a zero pay price, and the
 * purchase-plan stage, last of all, may replace the name. pageType 3 selects the presale price
 * layout.
 */
package com.cytevan.mall.view.order;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;

public class OrderSingleGoodsView extends FrameLayout {
    private RoundedView iv;
    private TextView name;
    TextView spec;
    TextView count;
    TextView tvInvalid;
    TextView tvSalePrice;
    TextView tvPayPrice;
    TextView tvDepositPrice;
    TextView tvFinalPaymentPrice;
    ImageView ivVipLogo;

    TextView tvFree;

    TextView tvSeparately;

    public OrderSingleGoodsView(Context context) {
        super(context);
        initView(context);
    }

    public OrderSingleGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderSingleGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_single_goods_view, this, true);
        iv = (RoundedView) findViewById(R.id.iv_image);
        name = (TextView) findViewById(R.id.tv_title);
        tvDepositPrice = (TextView) findViewById(R.id.tv_deposit);
        tvFinalPaymentPrice = (TextView) findViewById(R.id.tv_final_payment);
        ivVipLogo = (ImageView) findViewById(R.id.ivVipLogo);
        spec = (TextView) findViewById(R.id.tv_spec);
        count = (TextView) findViewById(R.id.tv_count);
        tvInvalid = (TextView) findViewById(R.id.tv_invalid);
        tvSalePrice = (TextView) findViewById(R.id.tv_sale_price);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvFree = (TextView) findViewById(R.id.iv_free);
        tvSeparately = (TextView) findViewById(R.id.tv_separately);
    }

    public void setData(OrderItemModel orderItemModel, int pageType) {
        boolean isPresale = pageType==3;
        String goodsDescription;
        // Premium items show the goods description instead of the name.
        if (orderItemModel.getPremium()) {
            goodsDescription=orderItemModel.getGoodsDescription();
        } else {
            goodsDescription=orderItemModel.getName();
        }
        if (XTextUtil.isNotEmpty(orderItemModel.getPromotionLabel())){
            String promotionLabelStr = "[" + orderItemModel.getPromotionLabel() + "]";
            name.setText(promotionLabelStr + " " +goodsDescription);
            // Recolours only the bracketed label. For label "A", the first 3 characters, "[A]",
            // take the main colour, while the space and the description keep the default colour.
            name.setText(XTextUtil.setColorText(name.getContext(),name.getText().toString(),0,promotionLabelStr.length(), R.color.main_color));
        }else {
            name.setText(goodsDescription);
        }

        PromotionType promotionType = PromotionType.getPromotionType(orderItemModel.getPromotion_type());
        // Presale shows the deposit and final payment and hides the sale price, pay price and VIP
        // logo.
        if (isPresale) {
            tvDepositPrice.setText("定金 ￥"+XDecimalUtil.fractionDigits(orderItemModel.getDeposit_price()));
            tvFinalPaymentPrice.setText("尾款 ￥"+XDecimalUtil.fractionDigits(orderItemModel.getFinal_payment_price()));
            tvDepositPrice.setVisibility(View.VISIBLE);
            tvFinalPaymentPrice.setVisibility(View.VISIBLE);
            tvSalePrice.setVisibility(View.GONE);
            tvPayPrice.setVisibility(View.GONE);
            ivVipLogo.setVisibility(GONE);
        }else {
            if (promotionType==PromotionType.combine){
                // For combined promotions, the separately label appears only when the item cannot
                // be returned on its own. For other promotions its visibility is not touched here.
                tvSeparately.setVisibility(orderItemModel.isCan_return_separately() ? GONE : VISIBLE);
            }
            tvSalePrice.setText("￥" + XDecimalUtil.fractionDigits(orderItemModel.getSale_price()));
            // With no pay price string, the pay field is emptied and the sale price takes the main
            // colour. With one, the sale price is struck through and the pay price is shown.
            if (XTextUtil.isEmpty(orderItemModel.getPay_price_string())){
                tvPayPrice.setText("");
                tvSalePrice.setTextColor(XResourcesUtil.getColor(R.color.main_color));
            }else{
                tvPayPrice.setText("￥"+orderItemModel.getPay_price_string());
                tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            tvDepositPrice.setVisibility(View.GONE);
            tvFinalPaymentPrice.setVisibility(View.GONE);
            tvSalePrice.setVisibility(View.VISIBLE);
            tvPayPrice.setVisibility(View.VISIBLE);
            // The VIP logo depends only on whether a VIP price is present, not on its value.
            if (orderItemModel.getVip_price()!=null){
                ivVipLogo.setVisibility(VISIBLE);
            }else {
                ivVipLogo.setVisibility(GONE);
            }

        }

        spec.setText(orderItemModel.getGroup_and_spec_name());
        count.setText(XResourcesUtil.getString(R.string.mall_order_item_count, orderItemModel.getCount()));
        iv.setImageURL(orderItemModel.getImage().getM().getUrl());

        // The voucher-limit hint shows only for limited items that are not freebies.
        if (orderItemModel.isLimited_use_voucher()) {
            if(orderItemModel.is_freebies()){
                tvInvalid.setVisibility(GONE);
            }else {
                tvInvalid.setText(R.string.unable_vouchers);
                tvInvalid.setVisibility(View.VISIBLE);
            }
        } else {
            tvInvalid.setVisibility(View.GONE);
        }
        // Runs after the price stage and overrides it. A freebie shows the free tag and a pay
        // price of "￥0.0", with every other price and the VIP logo hidden, presale included.
        if (orderItemModel.is_freebies()){
            tvFree.setVisibility(VISIBLE);
            tvDepositPrice.setVisibility(View.GONE);
            tvFinalPaymentPrice.setVisibility(View.GONE);
            tvSalePrice.setVisibility(View.GONE);
            tvPayPrice.setVisibility(View.VISIBLE);
            tvPayPrice.setText("￥0.0");
            ivVipLogo.setVisibility(GONE);
        }else {
            if (promotionType==PromotionType.combine){
                tvFree.setVisibility(GONE);
            }else {
                tvFree.setVisibility(View.GONE);
            }
        }

        // Runs last, so a purchase-plan item always shows "开店进货 " plus its plain name, dropping
        // any premium description or promotion label. Only the four-character prefix is coloured.
        if (orderItemModel.isPurchase_plan()){
            String planText="开店进货 "+orderItemModel.getName();
            name.setText(XTextUtil.setColorText(getContext(),
                    planText,
                    0,
                    "开店进货".length(),
                    R.color.main_color
            ));
        }
    }
}
