/*
 * Stateless bean with an empty constructor; it only reports the item_recommend_goods_head layout
 * id as its adapter view type.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;

public class RecommendGoodsHeadBean implements BaseAdapterBean {

    public RecommendGoodsHeadBean() {

    }

    @Override
    public int type() {
        return R.layout.item_recommend_goods_head;
    }
}
