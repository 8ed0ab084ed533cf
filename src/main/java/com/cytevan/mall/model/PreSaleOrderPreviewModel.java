/*
 * Carries the checkout preview for a presale order. It holds presale info, items with deposit and
 * final payment prices, the shipping address, free-shipping state and fee, coins, voucher groups
 * and counts, the promotion discount, invoice availability and the amount to pay. Object and list
 * getters create and keep an empty instance when the field was not parsed. Two field lists are
 * built: a short special one for presale info, items, pay_price and address, and a full one that
 * adds coins, vouchers, invoice and shipping fields.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.MallVoucherClassGroupModel;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.models.mall.PreSaleInfoModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Primitive fields keep 0, 0.0 or false when absent. So a missing receipt_usable_status reads as
 * not usable, and a missing free_shipment reads as false.
 */
public class PreSaleOrderPreviewModel extends BaseModel {
    
    /**
     * 是否能使用发票  0-不可用 1-可用
     */
    private int receipt_usable_status;
    /**
     * 发票提示（receipt_usable_status == 0时，使用该条 message 做提示）
     */
    private String receipt_explain;
    /**
     * 默认发票内容
     */
    private String default_receipt_category_id;
    /**
     * 预售信息
     */
    private PreSaleInfoModel presale_info;
    /**
     * 交易分类
     */
    private List<OrderItemModel> order_items;
    /**
     * 地址
     */
    public ShippingAddressModel shipping_address;
    /**
     * 符合0元起操作；
     */
    private boolean free_shipment;
    /**
     * 提示几元包邮信息；例如需满19元，包邮
     */
    private String free_shipment_condition;
    /**
     * 商品运费；不符合0元起包邮，则返回运费提示（默认为0）
     */
    private double shipment_fee;
    /**
     * 付款金额（除后用券费）
     */
    private double pay_price;
    /**
     * 美币信息
     */
    public CoinInfoModel coin_info;
    
    /**
     * 当前用户可用优惠券数量
     */
    private int voucher_count;
    /**
     * 优惠券优惠总金额
     */
    private double voucher_discount_amount;
    /**
     * 优惠券集合
     */
    private List<MallVoucherClassGroupModel> voucher_class_groups;
    /**
     * 促销优惠金额
     */
    private double promotion_discount_amount;
    
    private boolean no_price_off;
    
    private int available_voucher_count;

    private int unavailable_voucher_count;
    
    /**
     * voucher_count, available_voucher_count and unavailable_voucher_count are separate fields.
     * Nothing here derives one from another or from the voucher group list.
     */
    public int getAvailable_voucher_count() {
        return available_voucher_count;
    }

    /**
     * Lazily creates and stores an empty CoinInfoModel; reading the public coin_info field
     * directly can still give null.
     */
    public CoinInfoModel getCoin_info() {
        if (coin_info == null) {
            coin_info = new CoinInfoModel();
        }
        return coin_info;
    }
    
    public String getDefault_receipt_category_id() {
        return XTextUtil.isEmpty(default_receipt_category_id, "");
    }
    
    /**
     * The field comment ties this text to a threshold, e.g. spending 19 to ship free. Read it with
     * isFree_shipment and getShipment_fee.
     */
    public String getFree_shipment_condition() {
        return XTextUtil.isEmpty(free_shipment_condition, "");
    }
    
    public List<OrderItemModel> getOrder_items() {
        if (order_items == null) {
            order_items = new ArrayList<>();
        }
        return order_items;
    }
    
    /**
     * Returns the server's figure; nothing in this class recomputes it from shipment_fee,
     * voucher_discount_amount or promotion_discount_amount.
     */
    public double getPay_price() {
        return pay_price;
    }
    
    /**
     * Supplies an empty PreSaleInfoModel when none was parsed, so callers can read presale fields
     * without a null check.
     */
    public PreSaleInfoModel getPresale_info() {
        if (presale_info == null) {
            presale_info = new PreSaleInfoModel();
        }
        return presale_info;
    }
    
    public double getPromotion_discount_amount() {
        return promotion_discount_amount;
    }
    
    public String getReceipt_explain() {
        return XTextUtil.isEmpty(receipt_explain, "");
    }
    
    public int getReceipt_usable_status() {
        return receipt_usable_status;
    }
    
    public double getShipment_fee() {
        return shipment_fee;
    }
    
    public ShippingAddressModel getShipping_address() {
        if (shipping_address == null) {
            shipping_address = new ShippingAddressModel();
        }
        return shipping_address;
    }

    public int getUnavailable_voucher_count() {
        return unavailable_voucher_count;
    }
    
    /**
     * Creates an empty list on first read and keeps it, so additions made through it stay on the
     * model.
     */
    public List<MallVoucherClassGroupModel> getVoucher_class_groups() {
        if (voucher_class_groups == null) {
            voucher_class_groups = new ArrayList<>();
        }
        return voucher_class_groups;
    }
    
    public int getVoucher_count() {
        return voucher_count;
    }
    
    public double getVoucher_discount_amount() {
        return voucher_discount_amount;
    }
    
    public boolean isFree_shipment() {
        return free_shipment;
    }
    
    public boolean isNo_price_off() {
        return no_price_off;
    }

    public void setAvailable_voucher_count(int available_voucher_count) {
        this.available_voucher_count = available_voucher_count;
    }
    
    public void setFree_shipment(boolean free_shipment) {
        this.free_shipment = free_shipment;
    }
    
    public void setFree_shipment_condition(String free_shipment_condition) {
        this.free_shipment_condition = free_shipment_condition;
    }
    
    public void setNo_price_off(boolean no_price_off) {
        this.no_price_off = no_price_off;
    }
    
    public void setOrder_items(List<OrderItemModel> order_items) {
        this.order_items = order_items;
    }
    
    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }
    
    public void setPresale_info(PreSaleInfoModel presale_info) {
        this.presale_info = presale_info;
    }
    
    public void setPromotion_discount_amount(double promotion_discount_amount) {
        this.promotion_discount_amount = promotion_discount_amount;
    }
    
    public void setShipment_fee(double shipment_fee) {
        this.shipment_fee = shipment_fee;
    }
    
    public void setShipping_address(ShippingAddressModel shipping_address) {
        this.shipping_address = shipping_address;
    }
    
    public void setVoucher_class_groups(List<MallVoucherClassGroupModel> voucher_class_groups) {
        this.voucher_class_groups = voucher_class_groups;
    }
    
    public void setVoucher_count(int voucher_count) {
        this.voucher_count = voucher_count;
    }
    
    public void setVoucher_discount_amount(double voucher_discount_amount) {
        this.voucher_discount_amount = voucher_discount_amount;
    }
    
    /**
     * Short list: presale fields, then items with deposit and final payment prices plus
     * OrderItemModel's derived fields, then pay_price and the address. It leaves out stock, coins,
     * vouchers, invoice and free-shipping fields.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append(getChildFields("presale_info", tofieldToString(PreSaleInfoModel.class)))
                .append(",")
                .append(getChildFields("order_items[]", "deposit_price,final_payment_price," + tofieldToString(OrderItemModel.class)))
                .append(",").append("pay_price")
                .append(",")
                .append(getChildFields("shipping_address", tofieldToString(ShippingAddressModel.class)))
                .toString();
    }
    
    /**
     * Full list: the same blocks plus stock on items, coin_info, voucher_class_groups[] and a flat
     * run of scalar fields. The invoice literal ends with its own comma, so the next append joins
     * without a separate separator call.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("presale_info", tofieldToString(PreSaleInfoModel.class)))
                .append(",")
                .append(getChildFields("order_items[]", "deposit_price,final_payment_price,stock," + tofieldToString(OrderItemModel.class)))
                .append(",")
                .append(getChildFields("coin_info", tofieldToString(CoinInfoModel.class)))
                .append(",")
                .append(getChildFields("shipping_address", tofieldToString(ShippingAddressModel.class)))
                .append(",")
                .append(getChildFields("voucher_class_groups[]", tofieldToString(MallVoucherClassGroupModel.class)))
                .append(",")
                .append("receipt_usable_status,receipt_explain,default_receipt_category_id,")
                .append("free_shipment,free_shipment_condition,shipment_fee,pay_price,no_price_off,voucher_count," +
                        "voucher_discount_amount,available_voucher_count,promotion_discount_amount,unavailable_voucher_count")
                .toString();
    }
}
