/*
 * Renders cart rows for gift items and optional premium items belonging to a cart group.
 * isForViewType claims a row when the item at that position in the group's cart_items is one of
 * those two types, and getViewType reports 102 for it. onCreateViewHolder inflates the row and
 * caches its child views. onBindViewHolder fills the row from the same group and position. Tapping
 * the row opens goods detail only outside edit mode. Long presses are sent to the inherited
 * onCartViewActionListener only for optional premiums outside edit mode.
 */
package com.cytevan.mall.adapter.cart;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cytevan.core.business_center.content.enums.CartItemType;
import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.CartItemModel;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

public class PremiumGoodsItemViewHolder extends CartViewHolder {
    /**
     * Value returned by getViewType to tag rows built by this delegate.
     */
    private static final int PREMIUM_GOODS_VIEW_TYPE = 102;
    /**
     * Built once in the constructor and reused for every cover load: 5dp corners on all four
     * sides, center-cropped.
     */
    private RoundedCornerOption coverOption;

    public PremiumGoodsItemViewHolder(OnCartViewActionListener onCartViewActionListener) {
        // Inherited field, may be null; the long-click handler checks it before use.
        this.onCartViewActionListener = onCartViewActionListener;
        coverOption = new RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected int getViewType() {
        return PREMIUM_GOODS_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_premium_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, CartGroupModel group, int position, boolean isEditable) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The cover overlay depends on the whole group's status and the edit mode, not on this
        // item.
        CartItemHelper.setIemCoverStatus(viewHolder.vCoverStatus, group.getGroup_status(), isEditable);
        // position indexes the group's own cart_items list, the same lookup isForViewType makes,
        // so it must be in range for that list.
        CartItemModel item = group.getCart_items().get(position);
        // Navigation to goods detail is switched on only when the cart is not in edit mode.
        CartItemHelper.goGoodsDetailActivity(viewHolder.constraintLayout,!isEditable,item.getGoods_item().getGoods_id(),item.getGoods_item().getApp_route());
        // The divider is hidden for the group's first item, so only the rows after it get a line
        // above them.
        viewHolder.vLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        XImageLoader.get().load(viewHolder.ivGoods,item.getGoods_item().getImage().getM().getUrl(),coverOption);
        viewHolder.tvSpec.setText(item.getGoods_item().getGroup_and_spec_name());
        CartItemType cartItemType = item.getCartItemType();
        // Gift rows show the sale price with a ￥ prefix and the plain item count, and hide the
        // premium price.
        if (cartItemType == CartItemType.gift){
            viewHolder.tvPremiumPrice.setVisibility(View.GONE);
            viewHolder.tvSalePrice.setText("￥" + XDecimalUtil.priceString(item.getGoods_item().getSale_price()));
            viewHolder.ivPremiumType.setImageResource(R.drawable.ico_free_goods);
            viewHolder.tvPremiumCount.setText("x" + item.getCount());
            viewHolder.tvSalePrice.setVisibility(View.VISIBLE);
        }else if (cartItemType == CartItemType.premium_optional){
            // Displayed count is count times origin present count; for example count 2 with origin
            // present count 3 shows "x6".
            viewHolder.tvPremiumCount.setText("x"+item.getCount()*item.getOrigin_present_count());
            viewHolder.ivPremiumType.setImageResource(R.drawable.ic_premium_optional_label);
            viewHolder.tvPremiumPrice.setVisibility(View.VISIBLE);
            // The premium price text comes from a string resource that takes the formatted sale
            // price as its argument.
            viewHolder.tvPremiumPrice.setText(XResourcesUtil.getString(R.string.premium_price,XDecimalUtil.priceString(item.getGoods_item().getSale_price())));
            viewHolder.tvSalePrice.setVisibility(View.GONE);
        }else{
            // isForViewType accepts only the two types above, so this branch only clears the
            // label; the price views keep whatever visibility an earlier bind of this recycled
            // view left.
            viewHolder.ivPremiumType.setImageResource(0);
        }
        viewHolder.tvName.setText(item.getGoods_item().getName());
        // The listener is set or cleared on every bind, so a recycled row never keeps a long-press
        // handler from an item it showed before.
        if (!isEditable && cartItemType == CartItemType.premium_optional){
            viewHolder.constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onCartViewActionListener!=null){
                        onCartViewActionListener.onLongClickListener(group,position);
                    }
                    // Returning true marks the long press as consumed.
                    return true;
                }
            });
        }else{
            viewHolder.constraintLayout.setOnLongClickListener(null);
        }
    }

    @Override
    public void onBindExtraGroupViewHolder(RecyclerView.ViewHolder holder, CartGroupModel group,CartGroupModel actionCartGroup) {

    }

    @Override
    boolean isForViewType(CartGroupModel group, int position) {
        CartItemModel item = group.getCart_items().get(position);
        CartItemType cartItemType = item.getCartItemType();
        return cartItemType == CartItemType.gift || cartItemType == CartItemType.premium_optional;
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Child views are looked up once, when the row is inflated, and reused on every bind.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoods;
        TextView tvName;
        TextView tvSpec;
        ImageView ivPremiumType;
        TextView tvPremiumCount;
        TextView tvPremiumPrice;
        View vCoverStatus;
        TextView tvSalePrice;
        TextView tvOriginalPrice;
        ConstraintLayout constraintLayout;
        View vLine;

        ViewHolder(View itemView) {
            super(itemView);
            ivGoods = (ImageView) ButterKnife.findById(itemView, R.id.iv_cover);
            tvName = (TextView) ButterKnife.findById(itemView, R.id.tv_goods_title);
            tvSpec = (TextView) ButterKnife.findById(itemView, R.id.tv_spec);
            ivPremiumType = (ImageView) ButterKnife.findById(itemView, R.id.iv_premium_type);
            tvPremiumCount = (TextView) ButterKnife.findById(itemView, R.id.tv_premium_count);
            tvPremiumPrice = (TextView) ButterKnife.findById(itemView, R.id.tv_premium_price);
            vCoverStatus = ButterKnife.findById(itemView, R.id.v_status_cover);
            constraintLayout = (ConstraintLayout) ButterKnife.findById(itemView, R.id.cl_content);
            tvSalePrice = (TextView) ButterKnife.findById(itemView, R.id.tv_sale_price);
            tvOriginalPrice = (TextView) ButterKnife.findById(itemView, R.id.tv_original_price);
            vLine = ButterKnife.findById(itemView, R.id.v_line);
        }
    }
}
