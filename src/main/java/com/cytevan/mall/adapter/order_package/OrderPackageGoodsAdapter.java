/*
 * Shows the goods of one order in a RecyclerView, using the single-item layout when the list holds
 * exactly one entry and the image layout otherwise. The view type is the hashCode of the chosen
 * holder's tag string: onCreateViewHolder matches that hash back to the holder's factory, and
 * onBindViewHolder dispatches by holder class. One shared click listener is attached to every
 * row's root view as it binds, so rows bound before setOnClickListener keep the listener that was
 * set at their bind.
 */
package com.cytevan.mall.adapter.order_package;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.OrderItemModel;

import java.util.ArrayList;
import java.util.List;

public class OrderPackageGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrderItemModel> items = new ArrayList<>();

    private Context context;
    private View.OnClickListener clickListener;

    public OrderPackageGoodsAdapter(Context context, List<OrderItemModel> items) {
        // The caller's list is kept by reference, so later changes to it show up once the adapter
        // is notified.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the item count, not the position, so all rows share one type: one
        // item gives the single layout, while three items give three image rows.
        String viewType = getItemCount() == 1 ? SingleOrderItemViewHolder.UI_SINGLE_ORDER_ITEM : ImageOrderItemViewHolder.UI_IMAGE_ORDER_ITEM;
        return viewType.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleOrderItemViewHolder) {
            ((SingleOrderItemViewHolder) holder).onBindView(holder.itemView,items.get(position),position);
        } else if (holder instanceof ImageOrderItemViewHolder) {
            ((ImageOrderItemViewHolder) holder).onBindView(holder.itemView,items.get(position),position);
        }
        // Rebinding resets the listener, which matters because holders are reused across
        // positions.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == SingleOrderItemViewHolder.UI_SINGLE_ORDER_ITEM.hashCode()) {
            return SingleOrderItemViewHolder.create(context, parent);
        } else if (viewType == ImageOrderItemViewHolder.UI_IMAGE_ORDER_ITEM.hashCode()) {
            return ImageOrderItemViewHolder.create(context, parent);
        }

        return null;
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.clickListener = onClickListener;
    }

}
