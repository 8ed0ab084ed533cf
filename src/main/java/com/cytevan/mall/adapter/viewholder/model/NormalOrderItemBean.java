/*
 * Wraps an order item by reference for a list adapter and reports the order_item_view2 layout id
 * as its view type.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;

public class NormalOrderItemBean implements BaseAdapterBean {

    public OrderItemModel itemModel;

    public NormalOrderItemBean(OrderItemModel itemModel) {
        this.itemModel = itemModel;
    }

    @Override
    public int type() {
        return R.layout.order_item_view2;
    }
}
