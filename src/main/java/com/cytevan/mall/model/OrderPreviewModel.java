/*
 * Carries the checkout preview for an order: items, shipping address, price rows, coupon, coin,
 * wallet and VIP data, invoice availability and the amount to pay. Gson reads each annotated field
 * under its camelCase key, or under its snake_case alternate, so either response style fills it.
 * premium has no annotation and is read only as "premium". Most object and list getters create and
 * store an empty instance when the field is absent. getWalletInfo and getShipment_add_on_tip
 * return the raw value.
 */
package com.cytevan.mall.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.models.mall.VipTipsModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.model.pojo.CouponDiscountPojo;
import com.cytevan.mall.model.pojo.OrderPremiumPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Absent primitive keys keep their Java defaults. A missing receipt_usable_status reads as 0,
 * which the field comment defines as invoices not usable, and a missing pay_price reads as 0.0.
 */
public class OrderPreviewModel extends BaseModel {
    
    /**
     * 是否能使用发票  0-不可用 1-可用
     */
    @SerializedName(value = "receiptUsableStatus", alternate = "receipt_usable_status")
    private int receipt_usable_status;
    /**
     * 发票提示（receipt_usable_status == 0时，使用该条 message 做提示）
     */
    @SerializedName(value = "receiptExplain", alternate = "receipt_explain")
    private String receipt_explain;
    /**
     * 默认发票内容
     */
    @SerializedName(value = "defaultReceiptCategoryId", alternate = "default_receipt_category_id")
    private String default_receipt_category_id;
    /**
     * 交易分类
     */
    @SerializedName(value = "orderItems", alternate = "order_items")
    private List<OrderItemModel> order_items;
    /**
     * 地址
     */
    @SerializedName(value = "shippingAddress", alternate = "shipping_address")
    public ShippingAddressModel shipping_address;
    /**
     * 货运 阶梯运费tips
     */
    @SerializedName(value = "shipmentAddOnTip", alternate = "shipment_add_on_tip")
    private String shipment_add_on_tip;
    /**
     * 价格明细
     */
    @SerializedName(value = "priceDetail", alternate = "price_detail")
    private List<PriceTextModel> price_detail;
    
    /**
     * 劵信息
     */
    @SerializedName(value = "couponDiscount", alternate = "coupon_discount")
    private CouponDiscountPojo coupon_discount;
    /**
     * 付款价格
     */
    @SerializedName(value = "payPrice", alternate = "pay_price")
    private double pay_price;
    /**
     * 美币信息
     */
    @SerializedName(value = "coinInfo", alternate = "coin_info")
    public CoinInfoModel coin_info;

    /**
     * 钱包信息
     */
    @SerializedName(value = "walletInfo", alternate = "wallet_info")
    public WalletInfo walletInfo;

    /**
     * VIP 信息
     */
    @SerializedName(value = "vipTips", alternate = "vip_tips")
    private VipTipsModel vip_tips;

    /**
     * 订阅商品
     */
    private OrderPremiumPojo premium;
    
    /**
     * Lazily creates an empty CoinInfoModel and keeps it, so later reads and any caller edits go
     * to the same instance. Reading the public coin_info field directly skips this and can still
     * give null.
     */
    public CoinInfoModel getCoin_info() {
        if (coin_info == null) {
            coin_info = new CoinInfoModel();
        }
        return coin_info;
    }
    
    /**
     * Follows the same lazy-create rule; when the response had no coupon data, this returns a new,
     * empty CouponDiscountPojo.
     */
    public CouponDiscountPojo getCoupon_discount() {
        if (coupon_discount == null) {
            coupon_discount = new CouponDiscountPojo();
        }
        return coupon_discount;
    }
    
    public String getDefault_receipt_category_id() {
        return XTextUtil.isEmpty(default_receipt_category_id, "");
    }
    
    public List<OrderItemModel> getOrder_items() {
        if (order_items == null) {
            order_items = new ArrayList<>();
        }
        return order_items;
    }
    
    public double getPay_price() {
        return pay_price;
    }

    @NonNull
    public OrderPremiumPojo getPremium() {
        if (premium == null) {
            premium = new OrderPremiumPojo();
        }
        return premium;
    }
    
    public List<PriceTextModel> getPrice_detail() {
        if (price_detail == null) {
            price_detail = new ArrayList<>();
        }
        return price_detail;
    }
    
    public String getReceipt_explain() {
        return XTextUtil.isEmpty(receipt_explain, "");
    }
    
    /**
     * Returns the raw 0/1 value with no fallback. Read it together with getReceipt_explain, whose
     * text the field comment ties to the 0 case.
     */
    public int getReceipt_usable_status() {
        return receipt_usable_status;
    }
    
    /**
     * Returns the field unchanged, with no XTextUtil fallback, so callers get null when the tip
     * was absent.
     */
    public String getShipment_add_on_tip() {
        return shipment_add_on_tip;
    }
    
    public ShippingAddressModel getShipping_address() {
        if (shipping_address == null) {
            shipping_address = new ShippingAddressModel();
        }
        return shipping_address;
    }
    
    public VipTipsModel getVip_tips() {
        if (vip_tips == null) {
            vip_tips = new VipTipsModel();
        }
        return vip_tips;
    }

    /**
     * No lazy creation here, so this is null when the response had no wallet info. Gson fills the
     * walletInfo field from either walletInfo or the wallet_info key that tofieldString requests.
     */
    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setCoin_info(CoinInfoModel coin_info) {
        this.coin_info = coin_info;
    }
    
    public void setDefault_receipt_category_id(String default_receipt_category_id) {
        this.default_receipt_category_id = default_receipt_category_id;
    }
    
    public void setOrder_items(List<OrderItemModel> order_items) {
        this.order_items = order_items;
    }
    
    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public void setPremium(OrderPremiumPojo premium) {
        this.premium = premium;
    }

    public void setReceipt_explain(String receipt_explain) {
        this.receipt_explain = receipt_explain;
    }
    
    public void setReceipt_usable_status(int receipt_usable_status) {
        this.receipt_usable_status = receipt_usable_status;
    }
    
    public void setShipment_add_on_tip(String shipment_add_on_tip) {
        this.shipment_add_on_tip = shipment_add_on_tip;
    }
    
    public void setShipping_address(ShippingAddressModel shipping_address) {
        this.shipping_address = shipping_address;
    }
    
    /**
     * Returns null; this model provides its field list only through tofieldString.
     */
    @Override
    public String tofieldSpecialString() {
        return null;
    }
    
    /**
     * Builds one comma-separated request string. Order items add stock and both prices to the
     * fields derived from OrderItemModel. The three price_detail fields are named directly. The
     * coupon block nests user_coupon[] inside coupon_discount by calling getChildFields twice. The
     * literal ending in default_receipt_category_id carries its own trailing comma, which
     * separates it from the coupon block.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append("no_price_off,pay_price,shipment_add_on_tip")
                .append(",")
                .append(getChildFields("order_items[]", "stock,sale_price,vip_price," + tofieldToString(OrderItemModel.class)))
                .append(",")
                .append(getChildFields("shipping_address", tofieldToString(ShippingAddressModel.class)))
                .append(",")
                .append("price_detail[].text,price_detail[].price,price_detail[].icon")
                .append(",")
                .append(getChildFields("coin_info", tofieldToString(CoinInfoModel.class)))
                .append(",")
                .append(getChildFields("wallet_info", tofieldToString(WalletInfo.class)))
                .append(",")
                .append("vip_tips.title,vip_tips.route,vip_tips.icon")
                .append(",")
                .append("receipt_usable_status,receipt_explain,default_receipt_category_id,")
                .append(getChildFields("coupon_discount",
                        "selected_tips,discount_amount," +
                                getChildFields("user_coupon[]", "user_coupon_id,type,name,amount,max_discount,balance_condition,start_time,expire_time,usable,selected,can_select,can_add_on,tips,is_vip_coupon,app_route,conflict_user_coupon_id")))
                .toString();
    }
}
