/*
 * Pairs a popular-section type label with one ad item. The type setter can be chained, and an
 * empty ad item is created and kept on read when none was set.
 */
package com.cytevan.mall.model;

import com.cytevan.core.support.utils.XTextUtil;

public class PopularBrandBean {

    public PopularBrandBean(String popularType, MallAdItemModel mallAdItemModel) {
        this.mallAdItemModel = mallAdItemModel;
        this.popularType = popularType;
    }
    String popularType;

    public MallAdItemModel getMallAdItemModel() {
        if (mallAdItemModel == null) {
            mallAdItemModel = new MallAdItemModel();
        }
        return mallAdItemModel;
    }

    public String getPopular_type() {
        return XTextUtil.isEmpty(popularType, "");
    }

    public void setGoodsModel(MallAdItemModel mallAdItemModel) {
        this.mallAdItemModel = mallAdItemModel;
    }

    /**
     * Returns this, so the type can be changed in the same expression, e.g. new
     * PopularBrandBean(t, m).setPopular_type(other).
     */
    public PopularBrandBean setPopular_type(String popularType) {
        this.popularType = popularType;
        return this;
    }

    MallAdItemModel mallAdItemModel;

}
