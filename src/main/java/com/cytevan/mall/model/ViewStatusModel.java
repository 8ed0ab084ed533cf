/*
 * Holds three on/off flags for brand, goods and service as a BaseModel, and reports those three
 * names as its field list.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

public class ViewStatusModel extends BaseModel{
    boolean brand;
    boolean goods;
    boolean service;

    public boolean isBrand() {
        return brand;
    }

    public boolean isGoods() {
        return goods;
    }

    public boolean isService() {
        return service;
    }

    public void setBrand(boolean brand) {
        this.brand = brand;
    }

    public void setGoods(boolean goods) {
        this.goods = goods;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append("goods,brand,service")
                .toString();
    }
}
