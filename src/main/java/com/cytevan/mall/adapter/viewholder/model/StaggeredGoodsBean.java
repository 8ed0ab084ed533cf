/*
 * Wraps one GoodsModel by reference and reports the staggered_goods_item layout id as its adapter
 * view type.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;

public class StaggeredGoodsBean implements BaseAdapterBean {

    public GoodsModel goods;

    public StaggeredGoodsBean(GoodsModel goods) {
        this.goods = goods;
    }

    @Override
    public int type() {
        return R.layout.staggered_goods_item;
    }
}
