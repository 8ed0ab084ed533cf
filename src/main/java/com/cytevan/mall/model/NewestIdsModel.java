/*
 * Carries three string values named goods, brand and service; the getters return "" when a value
 * is missing. tofieldString lists those three names, and tofieldSpecialString returns null.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class NewestIdsModel extends BaseModel {
    String goods;
    String brand;
    String service;

    public NewestIdsModel() {
    }

    @Override
    public String tofieldString() {
        // The names listed here are the Java field names themselves, comma-joined without spaces.
        return getStringBuilder().append("goods,brand,service").toString();
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public String getBrand() {
        return XTextUtil.isEmpty(brand, "");
    }

    public String getGoods() {
        return XTextUtil.isEmpty(goods, "");
    }

    public String getService() {
        return XTextUtil.isEmpty(service, "");
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setService(String service) {
        this.service = service;
    }

}
