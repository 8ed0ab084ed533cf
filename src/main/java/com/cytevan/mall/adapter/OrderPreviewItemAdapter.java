/*
 * Lists order items as a plain preview, inflating every row from the same layout as
 * OrderItemAdapter's normal rows and handing each row and model to OrderItemHelper to fill.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.mall.R;
import com.cytevan.mall.util.OrderItemHelper;

import java.util.List;

public class OrderPreviewItemAdapter extends BaseRecyclerAdapter<OrderItemModel> {

    public OrderPreviewItemAdapter(Context mContext, List<OrderItemModel> mDatas) {
        super(mContext, mDatas, R.layout.order_item_view2);
    }

    @Override
    public void convert(View convertView, OrderItemModel model, int position) {
        OrderItemHelper.setOrderItemView(model, convertView, 5);
    }
}
