package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;

/**
 * One item of a goods recommendation list: goods, or an ad in its place.
 */
public class GoodsRecommendItemModel extends BaseModel {
    public GoodsModel goods;
    public MallAdItemModel ad;

    public GoodsRecommendItemModel() {
    }

    public GoodsModel getGoods() {
        return goods;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
