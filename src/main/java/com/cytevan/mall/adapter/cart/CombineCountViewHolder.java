/*
 * Binds the extra last row that the manager appends to each combine-promotion group not in status
 * 2, showing the combo's unit price, a stock hint, a refund note and a quantity stepper. A stepper
 * change writes the new count into the group model and reports it to the listener as a form-style
 * key and value, so the owner can sync it. The stepper is inert while the cart is in edit mode or
 * the group status is 1 or 2.
 */
package com.cytevan.mall.adapter.cart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.view.AdditionAndSubtractionView;

/**
 * 组合促销的数量控制视图
 */
public class CombineCountViewHolder extends CartViewHolder {
    /**
     * Distinct from the goods row type 104; being higher, it is checked after that delegate.
     */
    private static final int VIEW_TYPE = 105;

    public CombineCountViewHolder(OnCartViewActionListener onCartViewActionListener) {
        this.onCartViewActionListener = onCartViewActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_combine_count_control, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final CartGroupModel group, int groupIndex, boolean cartEdit) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvRefundsTip.setVisibility(group.isCan_return_separately() ? View.GONE : View.VISIBLE);
        viewHolder.tvCombinePrice.setText(XResourcesUtil.getString(R.string.combine_price, XDecimalUtil.fractionDigits(group.getGroup_unit_price())));
        long groupStock = group.getPromotion_stock();
        long groupCount = group.getGroup_count();
        viewHolder.additionAndSubtractionView.setCount(groupCount);
        viewHolder.additionAndSubtractionView.setStock(groupStock);
        // The hint appears only when the chosen count exceeds stock: count 5 with stock 3 shows
        // the stock label with 3, while count 3 with stock 3 shows nothing.
        viewHolder.tvStock.setText(groupCount - groupStock > 0 ? "*库存" + groupStock + "件" : "");
        int groupStatus = group.getGroup_status();
        // The listener is cleared here rather than left alone because a recycled holder may still
        // carry one from an editable group.
        if (cartEdit || groupStatus == 1 || groupStatus == 2) {
            viewHolder.additionAndSubtractionView.setOnViewClickListener(null);
        } else {
            viewHolder.additionAndSubtractionView.setOnViewClickListener(new AdditionAndSubtractionView.OnViewClickListener() {
                @Override
                public void onCountChange(long count) {
                    // The model is updated before reporting so a later rebind shows the new count;
                    // group id 7 and count 3 send key combine_count[7] with value 3.
                    group.setGroup_count(count);
                    if (onCartViewActionListener != null) {
                        onCartViewActionListener.changeItemCount("combine_count[" + group.getGroup_id() + "]", count + "");
                    }
                }
            });
        }
    }

    @Override
    public void onBindExtraGroupViewHolder(RecyclerView.ViewHolder holder, CartGroupModel model, CartGroupModel cartGroupModel) {

    }

    @Override
    protected int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    boolean isForViewType(CartGroupModel group, int cartItemsIndex) {
        XLogUtil.log().e("isForViewType=" + cartItemsIndex);
        return PromotionType.getPromotionType(group.getPromotion_type()) == PromotionType.combine
                && group.getGroup_status() != 2
                && cartItemsIndex == group.getCart_items().size() - 1;
    }

    @Override
    protected void onDestroy() {

    }


    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCombinePrice;
        TextView tvStock;
        TextView tvRefundsTip;
        private AdditionAndSubtractionView additionAndSubtractionView;

        ViewHolder(View itemView) {
            super(itemView);
            tvCombinePrice = ButterKnife.findById(itemView, R.id.tv_combine_price);
            tvStock = ButterKnife.findById(itemView, R.id.tv_stock);
            tvRefundsTip = ButterKnife.findById(itemView, R.id.tv_refunds_tip);
            additionAndSubtractionView = ButterKnife.findById(itemView, R.id.v_count_control);
        }
    }
}
