/*
 * Wraps an order item like the normal order bean but reports the presale_order_item_view layout
 * id, so the two get different view types.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;

public class PreOrderItemBean implements BaseAdapterBean {

    public OrderItemModel itemModel;

    public PreOrderItemBean(OrderItemModel itemModel) {
        this.itemModel = itemModel;
    }

    @Override
    public int type() {
        return R.layout.presale_order_item_view;
    }

}
