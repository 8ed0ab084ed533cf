/*
 * Holds an order's price breakdown as plain values: goods amount, shipping fee and its coupon
 * discount, promotion, voucher and coin discounts, the final amount due as text, whether coins are
 * applied, and a link for tier-sharing details. It implements Serializable and, unlike the model
 * classes beside it, does not extend BaseModel or build a field list.
 */
package com.cytevan.mall.model;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

/**
 * All fields are package-private, and any double never set stays 0.0, so a partly filled bean
 * reports zero for each missing fee or discount. Nothing here adds the parts up; the amount due is
 * stored separately as a String.
 */
public class OrderPriceBean implements Serializable {

    /**
     * 商品金额
     */
    double goodsPrice;
    /**
     * 运费
     */
    double shipmentFee;
    /**
     * 运费价格优惠
     */
    double shipment_coupon_discount;
    /**
     * 促销优惠
     */
    double promotionDiscount;
    /**
     * 优惠券优惠
     */
    double voucherDiscount;
    /**
     * 美币优惠
     */
    double coinDiscount;
    /**
     * 应付价格
     */
    String finalPaymentpPice;
    /**
     * 美币优惠 是否选中
     */
    boolean useCoin;
    /**
     * 见【阶梯共享】说明
     */
    String priceGradeUrl;

    public double getCoinDiscount() {
        return coinDiscount;
    }

    /**
     * The only getter here that passes a "" default to XTextUtil.isEmpty; getPriceGradeUrl returns
     * its field as is.
     */
    public String getFinalPaymentpPice() {
        return XTextUtil.isEmpty(finalPaymentpPice, "");
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getPriceGradeUrl() {
        return priceGradeUrl;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    public double getShipmentFee() {
        return shipmentFee;
    }

    public double getShipment_coupon_discount() {
        return shipment_coupon_discount;
    }

    public double getVoucherDiscount() {
        return voucherDiscount;
    }

    public boolean isUseCoin() {
        return useCoin;
    }

    public void setCoinDiscount(double coinDiscount) {
        this.coinDiscount = coinDiscount;
    }

    public void setFinalPaymentpPice(String finalPaymentpPice) {
        this.finalPaymentpPice = finalPaymentpPice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setPriceGradeUrl(String priceGradeUrl) {
        this.priceGradeUrl = priceGradeUrl;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setShipmentFee(double shipmentFee) {
        this.shipmentFee = shipmentFee;
    }

    public void setShipment_coupon_discount(double shipment_coupon_discount) {
        this.shipment_coupon_discount = shipment_coupon_discount;
    }

    public void setUseCoin(boolean useCoin) {
        this.useCoin = useCoin;
    }

    public void setVoucherDiscount(double voucherDiscount) {
        this.voucherDiscount = voucherDiscount;
    }
    
}
