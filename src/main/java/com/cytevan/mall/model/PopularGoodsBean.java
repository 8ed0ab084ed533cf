/*
 * Pairs a popular-section type label with one GoodsModel. getGoodsModel creates and keeps an empty
 * GoodsModel when null was given, and getPopular_type passes a "" default to XTextUtil.isEmpty.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.support.utils.XTextUtil;

public class PopularGoodsBean {

    public PopularGoodsBean(String popularType,GoodsModel goodsModel) {
        this.goodsModel = goodsModel;
        this.popularType = popularType;
    }
    String popularType;

    public GoodsModel getGoodsModel() {
        if (goodsModel == null) {
            goodsModel = new GoodsModel();
        }
        return goodsModel;
    }

    public String getPopular_type() {
        return XTextUtil.isEmpty(popularType, "");
    }

    public void setGoodsModel(GoodsModel goodsModel) {
        this.goodsModel = goodsModel;
    }

    /**
     * Returns this, so the type can be changed in the same expression that builds the bean.
     */
    public PopularGoodsBean setPopular_type(String popularType) {
        this.popularType = popularType;
        return this;
    }

    GoodsModel goodsModel;

}
