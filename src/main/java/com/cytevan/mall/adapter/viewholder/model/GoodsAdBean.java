/*
 * Wraps one ad item by reference and reports the goods_ad_adapter_item layout id as its adapter
 * view type.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;
import com.cytevan.mall.model.MallAdItemModel;

public class GoodsAdBean implements BaseAdapterBean {

    public MallAdItemModel goodsAd;

    public GoodsAdBean(MallAdItemModel goodsAd) {
        this.goodsAd = goodsAd;
    }

    @Override
    public int type() {
        return R.layout.goods_ad_adapter_item;
    }
}
