/*
 * Shows one normal order item. The factory inflates order_item_view2, and onBindViewHolder casts
 * the bean to NormalOrderItemBean. It then hands the bean's itemModel, the row view and the
 * constant 2 to OrderItemHelper.setOrderItemView, which fills every view; the position argument
 * does not affect the result.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.NormalOrderItemBean;
import com.cytevan.mall.util.OrderItemHelper;

public class NormalOrderItemViewHolder extends RecyclerArrayAdapter.MyHolder {

    public NormalOrderItemViewHolder(View itemView) {
        super(itemView);
    }

    public static NormalOrderItemViewHolder onCreateViewHolder(ViewGroup parent){
        return new NormalOrderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_view2, parent, false));
    }

    public void onBindViewHolder(BaseAdapterBean dataBean, int position) {
        NormalOrderItemBean normalOrderItemBean = ((NormalOrderItemBean) dataBean);
        OrderItemHelper.setOrderItemView(normalOrderItemBean.itemModel, itemView, 2);
    }
}
