/*
 * Base for per-view-type cart row delegates: a manager asks each one whether it handles a given
 * group and in-group index, then uses the matching one to create and bind RecyclerView holders.
 * Subclasses store the shared action listener, through which rows report selection, count, spec,
 * edit and long-press events back to the owner.
 */
package com.cytevan.mall.adapter.cart;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.GoodsItemModel;

public abstract class CartViewHolder {

    protected OnCartViewActionListener onCartViewActionListener;

    /**
     * The manager passes -1 for a group's header row and 0 upward for its items.
     */
    abstract boolean isForViewType(CartGroupModel group, int groupIndex);

    protected abstract void onDestroy();

    protected abstract int getViewType();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, CartGroupModel group,int groupIndex, boolean cartEdit);

    public abstract void onBindExtraGroupViewHolder(RecyclerView.ViewHolder holder, CartGroupModel group,CartGroupModel extraCartGroup);

    public interface OnCartViewActionListener{
        void onCountDownEnd();
        void changeSelected(ArrayMap<String,String> arrayMap);
        void editModeNotifyDataSetChanged();
        void changeItemCount(String key, String value);
        void toPushSelectSpecView(GoodsItemModel goodsItemModel, boolean edit);
        void onLongClickListener(CartGroupModel model, int position);
    }
}
