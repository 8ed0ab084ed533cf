/*
 * Flattens a list of cart groups into RecyclerView positions, where each group takes one header
 * row followed by one row per cart item, and routes each position to the registered delegate that
 * claims it. notifyDataSetChanged must run after the groups change and before positions are
 * resolved, since it appends combine placeholders and rebuilds the start offsets that every lookup
 * binary-searches. The group list is held by reference, so the placeholders it appends land in the
 * caller's models.
 */
package com.cytevan.mall.adapter.cart;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.CartItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class CartViewHoldersManager {
    protected SparseArrayCompat<CartViewHolder> viewHolders = new SparseArrayCompat<>();
    private List<CartGroupModel> cartGroups = new ArrayList<>();

    private ArrayList<Integer> groupOffsets = new ArrayList<>();// 记录每个组在整个列表中的起始位置，用于定位某个位置属于哪个组，以及在组内的偏移量

    /**
     * Identity-based, so a placeholder is recognised by instance rather than by CartItemModel
     * equality.
     */
    private final Set<CartItemModel> placeholders = Collections.newSetFromMap(new IdentityHashMap<CartItemModel, Boolean>());

    public CartViewHoldersManager(List<CartGroupModel> cartGroups) {
        this.cartGroups = cartGroups;
    }

    /**
     * Appends one empty CartItemModel to every combine group whose status is not 2 and that has none yet.
     * Calling it again on the same groups adds no further placeholder row. That placeholder is the last
     * index, which CombineCountViewHolder binds.
     */
    public void notifyDataSetChanged() {
        /**计算出各组的初始位置*/
        groupOffsets.clear();

        int size = 0;

        for (CartGroupModel cartGroupModel : cartGroups) {
            if (PromotionType.getPromotionType(cartGroupModel.getPromotion_type()) == PromotionType.combine) {
                CartItemModel cartItemModel = new CartItemModel();
                if (cartGroupModel.getGroup_status() != 2 && Collections.disjoint(placeholders, cartGroupModel.getCart_items())) {
                    placeholders.add(cartItemModel);
                    cartGroupModel.getCart_items().add(cartItemModel);
                }
            }
            int currGroupCount = cartGroupModel.getCart_items().size();
            // Example: groups with 2 and 3 items give offsets [0, 3] and 7 rows in total, matching
            // getItemCount.
            groupOffsets.add(size);
            size += (currGroupCount + 1);
        }
    }

    /**
     * Recounted from the groups on each call rather than from the offsets, so it reflects the
     * current item lists even before notifyDataSetChanged runs.
     */
    public int getItemCount() {
        int size = 0;
        for (CartGroupModel cartGroupModel : cartGroups) {
            size = size + 1;
            size = size + (cartGroupModel.getCart_items().size());
        }

        return size;
    }
    /**
     * 二分查找,当offset组中没有item的start恰好等于queryPos时,明显是返回前一组(即offsetIdx最大的值)
     */
    private int binarySearchGroup(Integer[] offsets, int queryPos) {
        // Returns the index of the largest offset not above queryPos: with offsets [0, 3],
        // position 4 moves start to 1 and returns 1, and position 2 shrinks end to 1 and returns
        // 0. An empty array returns 0.
        int start = 0;
        int end = offsets.length;
        while (end - start > 1) {
            int mid = (start + end) >> 1;
            if (queryPos <= offsets[mid]) {
                if (queryPos < offsets[mid]) {
                    end = mid;
                } else {
                    return mid;
                }
            } else {
                start = mid;
            }
        }
        return start;
    }

    private int findGroupIndex(int adapterPosition) {
        // The offsets are copied into a new array on every lookup, so each call costs time linear
        // in the group count.
        Integer[] offsets = new Integer[groupOffsets.size()];
        groupOffsets.toArray(offsets);
        return binarySearchGroup(offsets, adapterPosition);
    }

    private int getItemIndexInGroup(int adapterPosition) {
        int groupIndex = findGroupIndex(adapterPosition);
        // The header sits at the group's offset, so it yields -1 and the first item 0; position 4
        // with offset 3 gives 0.
        return adapterPosition - groupOffsets.get(groupIndex) - 1;
    }

    public CartViewHoldersManager addViewHolder(CartViewHolder viewHolder) {
        viewHolders.put(viewHolder.getViewType(), viewHolder);
        return this;
    }

    public int getItemViewType(int position) {
        int count = viewHolders.size();
        // SparseArrayCompat keeps its keys sorted, so delegates are tried in ascending view-type
        // order and the first that accepts wins; 0 is returned when none does.
        for (int i = 0; i < count; i++) {
            CartViewHolder viewHolder = viewHolders.valueAt(i);
            if (viewHolder.isForViewType(cartGroups.get(findGroupIndex(position)), getItemIndexInGroup(position))) {
                return viewHolder.getViewType();
            }
        }
        return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolderForViewType(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean cartEdit) {
        int viewType = holder.getItemViewType();
        CartViewHolder cartViewHolder = getViewHolderForViewType(viewType);
        int currGroupIndex = findGroupIndex(position);
        int indexInGroup = getItemIndexInGroup(position);
        cartViewHolder.onBindViewHolder(holder, cartGroups.get(currGroupIndex), indexInGroup, cartEdit);
    }

    public CartViewHolder getViewHolderForViewType(int viewType) {
        // Unregistered view types fall back to a new GroupHeadViewHolder with no listener.
        return viewHolders.get(viewType, new GroupHeadViewHolder(null));
    }

    public void onDestroy() {
        int size = viewHolders.size();
        for (int i = 0; i < size; i++) {
            viewHolders.valueAt(i).onDestroy();
        }
    }
}
