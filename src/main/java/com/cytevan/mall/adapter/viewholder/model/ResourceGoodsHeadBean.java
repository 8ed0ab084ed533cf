/*
 * Carries one header name and reports item_resource_goods_head, the same layout that
 * SubRecommendGoodsHeadViewHolder inflates and binds.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;

public class ResourceGoodsHeadBean implements BaseAdapterBean {

    public String name;

    public ResourceGoodsHeadBean(String name) {
        this.name = name;
    }

    @Override
    public int type() {
        return R.layout.item_resource_goods_head;
    }
}
