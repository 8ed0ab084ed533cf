/*
 * Bundles the latest message for four mall channels, each held as a MallMessageModel. The field
 * list repeats MallMessageModel's standard list once per channel, under that channel's name, in
 * the order property, waybill, subscription, promotion. The getters for property, subscription and
 * waybill create an empty message on first access and keep it; mall_promotion is reachable only
 * through its public field.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

public class NewestMessagesModel extends BaseModel {

    public MallMessageModel mall_promotion;
    public MallMessageModel mall_property;
    public MallMessageModel mall_subscription;
    public MallMessageModel mall_waybill;

    public NewestMessagesModel() {
    }

    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("mall_property", tofieldToString(MallMessageModel.class)))
                .append(",").append(getChildFields("mall_waybill", tofieldToString(MallMessageModel.class)))
                .append(",").append(getChildFields("mall_subscription", tofieldToString(MallMessageModel.class)))
                .append(",").append(getChildFields("mall_promotion", tofieldToString(MallMessageModel.class)))
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public MallMessageModel getMall_property() {
        // Same lazy creation in all three getters: the new instance is stored, so repeated calls
        // return the same object.
        if (mall_property == null) {
            mall_property = new MallMessageModel();
        }
        return mall_property;
    }

    public MallMessageModel getMall_subscription() {
        if (mall_subscription == null) {
            mall_subscription = new MallMessageModel();
        }
        return mall_subscription;
    }

    public MallMessageModel getMall_waybill() {
        if (mall_waybill == null) {
            mall_waybill = new MallMessageModel();
        }
        return mall_waybill;
    }

    public void setMall_property(MallMessageModel mall_property) {
        this.mall_property = mall_property;
    }

    public void setMall_subscription(MallMessageModel mall_subscription) {
        this.mall_subscription = mall_subscription;
    }

    public void setMall_waybill(MallMessageModel mall_waybill) {
        // A null argument is swapped for an empty message, so mall_waybill stays non-null after
        // any call to this setter.
        if (mall_waybill == null) {
            mall_waybill = new MallMessageModel();
        }
        this.mall_waybill = mall_waybill;
    }
}
