/*
 * Presents cart groups in a RecyclerView by handing every adapter call (counts, view types,
 * creation, binding) to a CartViewHoldersManager built over the given list. The adapter itself
 * only keeps the edit flag and passes it into each bind. The five holder kinds registered in the
 * constructor all share one action listener, so clicks from any row reach the same callback.
 */
package com.cytevan.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.mall.adapter.cart.CartViewHolder;
import com.cytevan.mall.adapter.cart.CartViewHoldersManager;
import com.cytevan.mall.adapter.cart.CombineCountViewHolder;
import com.cytevan.mall.adapter.cart.CombineGoodsItemViewHolder;
import com.cytevan.mall.adapter.cart.GroupHeadViewHolder;
import com.cytevan.mall.adapter.cart.NormalGoodsItemViewHolder;
import com.cytevan.mall.adapter.cart.PremiumGoodsItemViewHolder;

import java.util.List;

public class CartGroupRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owns the data list and the registered holder kinds, and decides which kind and which item
     * belong to each position.
     */
    private CartViewHoldersManager cartViewHoldersManager;

    private boolean isEdit;

    /**
     * Holder kinds are registered right after the manager is built, and before the adapter is
     * attached, so every type the manager reports can be created.
     */
    public CartGroupRecycleAdapter(List<CartGroupModel> data, boolean isEdit, CartViewHolder.OnCartViewActionListener onCartViewActionListener) {
        this.isEdit = isEdit;
        this.cartViewHoldersManager = new CartViewHoldersManager(data);
        this.cartViewHoldersManager.addViewHolder(new GroupHeadViewHolder(onCartViewActionListener));
        this.cartViewHoldersManager.addViewHolder(new NormalGoodsItemViewHolder(onCartViewActionListener));
        this.cartViewHoldersManager.addViewHolder(new CombineGoodsItemViewHolder(onCartViewActionListener));
        this.cartViewHoldersManager.addViewHolder(new CombineCountViewHolder(onCartViewActionListener));
        this.cartViewHoldersManager.addViewHolder(new PremiumGoodsItemViewHolder(onCartViewActionListener));
    }


    /**
     * Only stores the flag; rows on screen show the new mode once they are bound again.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * The manager is told first, so it is updated before RecyclerView asks it again for item
     * counts and view types.
     */
    public void setNotifyDataSetChanged() {
        cartViewHoldersManager.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        return cartViewHoldersManager.onCreateViewHolder(parent, itemType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The current edit flag goes to every bind, so one rebind pass moves all rows into or out
        // of edit mode.
        cartViewHoldersManager.onBindViewHolder(holder, position, isEdit);
    }

    @Override
    public int getItemCount() {
        return cartViewHoldersManager.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return cartViewHoldersManager.getItemViewType(position);
    }

    public void onDestroy() {
        if (cartViewHoldersManager!=null){
            cartViewHoldersManager.onDestroy();
        }
    }
}
