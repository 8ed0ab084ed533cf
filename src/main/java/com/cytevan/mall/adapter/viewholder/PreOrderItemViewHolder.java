/*
 * Shows one presale order item. The factory inflates presale_order_item_view, and onBindViewHolder
 * casts the bean to PreOrderItemBean. It then passes the bean's itemModel and the row view to
 * OrderItemHelper.setPresaleOrderItemView, which fills every view; the position argument does not
 * affect the result.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.PreOrderItemBean;
import com.cytevan.mall.util.OrderItemHelper;

public class PreOrderItemViewHolder extends RecyclerArrayAdapter.MyHolder {

    public PreOrderItemViewHolder(View itemView) {
        super(itemView);
    }

    public static PreOrderItemViewHolder onCreateViewHolder(ViewGroup parent){
        return new PreOrderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.presale_order_item_view, parent, false));
    }

    public void onBindViewHolder(BaseAdapterBean dataBean, int position) {
        PreOrderItemBean preOrderItemBean = ((PreOrderItemBean) dataBean);
        OrderItemHelper.setPresaleOrderItemView(preOrderItemBean.itemModel, itemView);
    }
}
