/*
 * Holds one order: identifiers, status text and code, a set of long timestamps, money amounts as
 * doubles, cash-on-delivery flags, price detail lines, actions, shipping address, receipt, coin
 * info, share data and the order's packages. The list getters and those for shipping_address and
 * coin_info create empty values on first use and store them, while most text getters substitute
 * "". tofieldString names the full field set, nesting child models through getChildFields, and
 * tofieldSpecialString names a shorter set.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * OrderModel<br>
 * 订单数据
 *
 */
public class OrderModel extends BaseModel implements Serializable {
    private String order_id;
    private String status_text;
    /**
     * A raw int code; this class does no mapping from it to status_text.
     */
    private int status_code;
    private long pay_time;
    private String remark;

    /**
     * Price detail lines; only their text, price and icon are named in tofieldString.
     */
    private List<PriceTextModel> price_detail;
    /**
     * Public, so it can also be assigned directly; getActions still replaces a null value with an
     * empty list.
     */
    public List<ActionModel> actions;
    /**
     * The timestamps below are plain longs, and this class does not fix their unit.
     * OrderListSectionBean treats its own time_out as seconds.
     */
    private long time_out;
    private long shipping_time;
    private long arrival_time;
    private long packaged_time;
    private long picking_time;
    private long close_time;

    public ShippingAddressModel shipping_address;
    private String order_sn;
    /**
     * can_cod and cannot_cod_reason appear together in both field lists.
     */
    private boolean can_cod;
    private String cannot_cod_reason;
    private String pay_mode;
    public CoinInfoModel coin_info;
    private boolean free_shipment;

    private long create_time;

    /**
     * The amount fields are independent; this class derives none of them from the others.
     */
    private double pay_price;
    private double goods_price;
    private double voucher_discount_amount;
    private double promotion_discount_amount;
    private double save_price;
    private double shipment_fee;
    private double shipment_coupon_discount;

    private String status_tip;
    private boolean useWallet;

    public ReceiptModel receipt;

    private List<OrderPackageModel> packages;

    private ShareEntityModel share_entity;

    private long refund_time;

    public OrderModel() {
    }

    public List<ActionModel> getActions() {
        // The empty list is stored, so elements added through the returned list are kept, and
        // later calls see them.
        if (actions ==null) actions = new ArrayList<>();
        return actions;
    }

    public long getArrival_time() {
        return arrival_time;
    }

    /**
     * Returned as-is and may be null, unlike status_text or remark, which fall back to "".
     */
    public String getCannot_cod_reason() {
        return cannot_cod_reason;
    }

    public long getClose_time() {
        return close_time;
    }

    public CoinInfoModel getCoin_info() {
        // Creates and stores an empty CoinInfoModel, so callers can read it without a null check.
        if (coin_info ==null) coin_info = new CoinInfoModel();
        return coin_info;
    }

    public long getCreate_time() {
        return create_time;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public String getOrder_id() {
        // A missing order id reads as "" instead of null.
        return XTextUtil.isEmpty(order_id, "");
    }

    public String getOrder_sn() {
        return XTextUtil.isEmpty(order_sn, "");
    }

    public long getPackaged_time() {
        return packaged_time;
    }

    public List<OrderPackageModel> getPackages() {
        // Same lazy pattern as getActions.
        if (packages == null) packages = new ArrayList<>();
        return packages;
    }

    public String getPay_mode() {
        // pay_mode is returned raw, so it is null when unset.
        return pay_mode;
    }

    public double getPay_price() {
        return pay_price;
    }

    public long getPay_time() {
        return pay_time;
    }

    public long getPicking_time() {
        return picking_time;
    }

    public List<PriceTextModel> getPrice_detail() {
        // Stored on creation, like the other list getters.
        if (price_detail == null) price_detail = new ArrayList<>();
        return price_detail;
    }

    public double getPromotion_discount_amount() {
        return promotion_discount_amount;
    }

    public ReceiptModel getReceipt() {
        // No default: returns null when no receipt is set, unlike shipping_address.
        return receipt;
    }

    public long getRefund_time() {
        return refund_time;
    }

    public String getRemark() {
        return XTextUtil.isEmpty(remark, "");
    }

    public double getSave_price() {
        return save_price;
    }

    public double getShipment_coupon_discount() {
        return shipment_coupon_discount;
    }

    public double getShipment_fee() {
        return shipment_fee;
    }

    public ShippingAddressModel getShipping_address() {
        // Never returns null: an unset or null address becomes an empty ShippingAddressModel,
        // which is kept.
        if (shipping_address == null) shipping_address = new ShippingAddressModel();
        return shipping_address;
    }

    public long getShipping_time() {
        return shipping_time;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_text() {
        // status_text and status_tip both fall back to "" when missing.
        return XTextUtil.isEmpty(status_text, "");
    }

    public String getStatus_tip() {
        return XTextUtil.isEmpty(status_tip, "");
    }

    public long getTime_out() {
        return time_out;
    }

    public double getVoucher_discount_amount() {
        return voucher_discount_amount;
    }

    public boolean isCan_cod() {
        return can_cod;
    }

    public boolean isFree_shipment() {
        return free_shipment;
    }

    public boolean isUseWallet() {
        return useWallet;
    }

    /**
     * Passing null is allowed; the next getActions call then stores and returns a fresh empty
     * list.
     */
    public void setActions(List<ActionModel> actions) {
        this.actions = actions;
    }

    public void setArrival_time(long arrival_time) {
        this.arrival_time = arrival_time;
    }

    public void setCan_cod(boolean can_cod) {
        this.can_cod = can_cod;
    }

    public void setCannot_cod_reason(String cannot_cod_reason) {
        this.cannot_cod_reason = cannot_cod_reason;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setFree_shipment(boolean free_shipment) {
        this.free_shipment = free_shipment;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPackaged_time(long packaged_time) {
        this.packaged_time = packaged_time;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public void setPicking_time(long picking_time) {
        this.picking_time = picking_time;
    }

    public void setPromotion_discount_amount(double promotion_discount_amount) {
        this.promotion_discount_amount = promotion_discount_amount;
    }

    public void setReceipt(ReceiptModel receipt) {
        this.receipt = receipt;
    }

    public void setRefund_time(long refund_time) {
        this.refund_time = refund_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSave_price(double save_price) {
        this.save_price = save_price;
    }

    public void setShipment_coupon_discount(double shipment_coupon_discount) {
        this.shipment_coupon_discount = shipment_coupon_discount;
    }

    public void setShipment_fee(double shipment_fee) {
        this.shipment_fee = shipment_fee;
    }

    /**
     * Passing null here makes the next getShipping_address call create a fresh empty address.
     */
    public void setShipping_address(ShippingAddressModel shipping_address) {
        this.shipping_address = shipping_address;
    }

    public void setShipping_time(long shipping_time) {
        this.shipping_time = shipping_time;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setTime_out(long time_out) {
        this.time_out = time_out;
    }

    public void setUseWallet(boolean useWallet) {
        this.useWallet = useWallet;
    }

    public void setVoucher_discount_amount(double voucher_discount_amount) {
        this.voucher_discount_amount = voucher_discount_amount;
    }

    @Override
    public String tofieldString() {
        // Segments are joined with a separately appended comma; dropping one would fuse the last
        // name of one segment with the first name of the next. Flat names come first. Then come
        // the price_detail and actions entries, written as list paths with [] and naming only a
        // few of their fields. Last come nested models, each passing its field name and that
        // model's field list to getChildFields. coin_info uses CoinInfoModel's special list via
        // tofieldToSpecialString, while shipping_address, packages, share_entity and receipt use
        // their standard lists.
        return getStringBuilder()
                .append("order_id,status_tip,status_code,promotion_discount_amount," +
                        "order_sn,status_text,pay_price,free_shipment,shipment_fee,goods_price,remark,shipment_coupon_discount")
                .append(",").append("can_cod,cannot_cod_reason,pay_mode")
                .append(",").append("price_detail[].text,price_detail[].price,price_detail[].icon")
                .append(",").append("time_out,create_time,pay_time,save_price")
                .append(",").append("voucher_discount_amount")
                .append(",").append(getChildFields("coin_info", tofieldToSpecialString(CoinInfoModel.class)))
                .append(",").append("actions[].action,actions[].text,actions[].is_highlight")
                .append(",").append(getChildFields("shipping_address", tofieldToString(ShippingAddressModel.class)))
                .append(",").append(getChildFields("packages[]", tofieldToString(OrderPackageModel.class)))
                .append(",").append(getChildFields("share_entity", tofieldToString(ShareEntityModel.class)))
                .append(",").append(getChildFields("receipt", tofieldToString(ReceiptModel.class)))
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        // A shorter list: a few order-level names, some given as dotted paths into child objects,
        // plus packages and share_entity nested with their standard lists.
        return getStringBuilder()
                .append("order_id,time_out,status_text,pay_price,action.action,save_price,price_grade.name,can_cod,cannot_cod_reason")
                .append(",").append(getChildFields("packages[]", tofieldToString(OrderPackageModel.class)))
                .append(",").append(getChildFields("share_entity", tofieldToString(ShareEntityModel.class)))
                .toString();
    }
}
