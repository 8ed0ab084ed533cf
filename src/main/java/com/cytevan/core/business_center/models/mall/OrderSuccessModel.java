/*
 * Holds order-result data: prices and discounts, start and end times, a message, a button label
 * and route, and nested pop_ad, share_entity and shipping_address models. It extends BaseModel
 * only and is not Parcelable. String getters route their field through XTextUtil.isEmpty with a
 * fallback, and the nested getters create and store an empty model on first call. Reading the
 * public nested fields directly can therefore still see null. tofieldString joins fixed names with
 * child field lists built for ShareEntityModel and ShippingAddressModel.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * @desc 下单成功model
 *
 */
public class OrderSuccessModel extends BaseModel {
    
    private String button_label;

    private String button_route;

    private double direct_discount;

    private double discount_price;

    private long end_time;

    private String message;

    private String pay_mode;

    private double pay_price;

    public BannerModel pop_ad;

    private String promotion_tips;

    private double save_price;

    public ShareEntityModel share_entity;

    public ShippingAddressModel shipping_address;

    private long start_time;

    private String type;

    /*******************  getter && setter **************************/

    public String getButton_label() {
        // Unlike the other string getters, which pass "", this one passes a fixed Chinese label as
        // the fallback.
        return XTextUtil.isEmpty(button_label,"分享领券");
    }

    public String getButton_route() {
        return XTextUtil.isEmpty(button_route,"");
    }

    public double getDirect_discount() {
        return direct_discount;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getMessage() {
        return XTextUtil.isEmpty(message,"");
    }

    public String getPay_mode() {
        return XTextUtil.isEmpty(pay_mode,"");
    }

    public double getPay_price() {
        return pay_price;
    }

    /**
     * The BannerModel created here is stored in the public field, so later direct reads of pop_ad
     * see it instead of null.
     */
    public BannerModel getPop_ad() {
        if (pop_ad == null) {
            pop_ad = new BannerModel();
        }
        return pop_ad;
    }

    public String getPromotion_tips() {
        return XTextUtil.isEmpty(promotion_tips,"");
    }

    public void setPromotion_tips(String promotion_tips) {
        this.promotion_tips = promotion_tips;
    }

    public double getSave_price() {
        return save_price;
    }

    public void setSave_price(double save_price) {
        this.save_price = save_price;
    }

    public ShareEntityModel getShare_entity() {
        if (share_entity == null) {
            share_entity = new ShareEntityModel();
        }
        return share_entity;
    }

    public void setShare_entity(ShareEntityModel share_entity) {
        this.share_entity = share_entity;
    }

    public ShippingAddressModel getShipping_address() {
        if (shipping_address == null) {
            shipping_address = new ShippingAddressModel();
        }
        return shipping_address;
    }

    public void setShipping_address(ShippingAddressModel shipping_address) {
        this.shipping_address = shipping_address;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getType() {
        return XTextUtil.isEmpty(type,"");
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * For pop_ad, only app_route and image are listed by hand. share_entity and shipping_address
     * each take every name BaseModel.tofieldToString gives for their class, joined by a single
     * comma.
     */
    @Override
    public String tofieldString() {
        return "start_time,end_time,promotion_tips,direct_discount,save_price,type,discount_price,pay_price,pay_mode,message,"
                + "button_label,button_route,pop_ad.app_route,pop_ad.image,"
                + BaseModel.getChildFields("share_entity", BaseModel.tofieldToString(ShareEntityModel.class))
                + ","
                + BaseModel.getChildFields("shipping_address", BaseModel.tofieldToString(ShippingAddressModel.class));
    }

    /**
     * This returns null, where MallVoucherModel returns an empty string, so any caller must accept
     * null.
     */
    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
