/*
 * Lists presale order lines with the presale_order_item_view layout, hands the field filling to
 * OrderItemHelper and shows a divider under every row except the last.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.mall.R;
import com.cytevan.mall.util.OrderItemHelper;

import java.util.List;

public class PresaleOrderItemAdapter extends BaseRecyclerAdapter<OrderItemModel> {

    public PresaleOrderItemAdapter(Context context, List<OrderItemModel> list) {
        super(context, list, R.layout.presale_order_item_view);
    }

    @Override
    public void itemPosition(View itemView, PositionType type) {
        super.itemPosition(itemView, type);
        TextView view = ViewHolder.get(itemView,R.id.tv_order_item_line);
        // Visibility is set in both branches because row views are reused; a view that was last
        // and is later bound higher up would otherwise keep its divider hidden.
        if(type ==  PositionType.last){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void convert(View view, OrderItemModel item, int position) {
        // Null entries are skipped, so the reused view keeps whatever it last displayed.
        if(item!=null){
            OrderItemHelper.setPresaleOrderItemView(item,view);
        }
    }
}
