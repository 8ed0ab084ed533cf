/*
 * Binds each goods row inside a combine-promotion group: image, name, spec, price, count,
 * straight-down price and a status label. Outside edit mode a tap opens goods detail through
 * CartItemHelper and a long press reports the group and index to the listener; in edit mode both
 * are cleared. Group status drives the look: status 2 disables the text, shows the invalid label
 * and grays the image, while status 1 may show a pre-sale or preheat label. Each branch sets or
 * clears the views it touches so a recycled holder keeps nothing from its previous item.
 */
package com.cytevan.mall.adapter.cart;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.CartItemModel;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

public class CombineGoodsItemViewHolder extends CartViewHolder {
    private static final int VIEW_TYPE = 104;
    /**
     * Built once per delegate and reused for every image load: 5dp rounded corners on all sides
     * with center crop.
     */
    private RoundedCornerOption cornerOption;

    public CombineGoodsItemViewHolder(OnCartViewActionListener onCartViewActionListener) {
        this.onCartViewActionListener = onCartViewActionListener;
        cornerOption = new RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_combine_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final CartGroupModel group, final int groupIndex, final boolean cartEdit) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The divider is hidden above the first item so it only separates items within the group.
        viewHolder.line.setVisibility(groupIndex == 0 ? View.GONE : View.VISIBLE);
        // Here groupIndex is the item's index within the group, as supplied by the manager, not a
        // group position.
        final CartItemModel cartItemModel = (CartItemModel) group.getCart_items().get(groupIndex);
        // CartItemHelper clears the tap in edit mode, so a recycled row drops any handler from an
        // earlier bind.
        CartItemHelper.goGoodsDetailActivity(viewHolder.constraintLayout, !cartEdit, cartItemModel.getGoods_item().getGoods_id(), cartItemModel.getGoods_item().getApp_route());
        // The count text combines getOrigin_present_count with the quantity prefixed by x, so a
        // count of 2 appears as x2.
        viewHolder.tvCount.setText(XResourcesUtil.getString(R.string.origin_present_count, cartItemModel.getOrigin_present_count(), "x" + cartItemModel.getCount()));
        XImageLoader.get().load(viewHolder.ivGoods, cartItemModel.getGoods_item().getImage().getM().getUrl(), cornerOption);
        viewHolder.tvName.setText(cartItemModel.getGoods_item().getName());
        viewHolder.tvSalePrice.setText("￥" + XDecimalUtil.priceString(cartItemModel.getGoods_item().getSale_price()));
        viewHolder.tvSpec.setText(cartItemModel.getGoods_item().getGroup_and_spec_name());
        if (cartEdit) {
            viewHolder.constraintLayout.setOnLongClickListener(null);
        } else {
            viewHolder.constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onCartViewActionListener != null) {
                        onCartViewActionListener.onLongClickListener(group, groupIndex);
                    }
                    // Returning true consumes the press so the tap handler does not also fire.
                    return true;
                }
            });
        }
        int groupStatus = group.getGroup_status();
        viewHolder.tvName.setEnabled(groupStatus != 2);
        viewHolder.tvSalePrice.setEnabled(groupStatus != 2);
        //set 直降价信息
        viewHolder.tvStraightDownPrice.setVisibility(cartItemModel.isStraightDown() ? View.VISIBLE : View.GONE);
        // The text is set only when the view is shown; a hidden view may keep text from a recycled
        // row while it stays gone.
        if (cartItemModel.isStraightDown()) {
            viewHolder.tvStraightDownPrice.setText(cartItemModel.getStraightDownString());
        }

        if (groupStatus == 1) {
            if (cartItemModel.getGoods_item().getSale_mode() == 2) {
                viewHolder.ivLabel.setImageResource(R.drawable.ic_pre_sale);
                viewHolder.ivLabel.setVisibility(View.VISIBLE);
            } else if (cartItemModel.getGoods_item().getStatus() == 4 && cartItemModel.getGoods_item().getSale_mode() == 0) {
                viewHolder.ivLabel.setImageResource(R.drawable.ic_preheat);
                viewHolder.ivLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivLabel.setVisibility(View.GONE);
            }
        } else if (groupStatus == 2) {
            viewHolder.ivLabel.setImageResource(R.drawable.ic_cart_item_invalid);
            viewHolder.ivLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivLabel.setVisibility(View.GONE);
        }

        // Passing false clears the filter, which a recycled image view needs when it still holds
        // the gray one.
        applyGrayFilter(groupStatus == 2, viewHolder.ivGoods);
    }

    private void applyGrayFilter(boolean can, ImageView imageView) {
        if (can) {
            // Saturation 0 maps every pixel to its gray value.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0f);
            imageView.setColorFilter(new ColorMatrixColorFilter(cm));
        } else {
            imageView.setColorFilter(null);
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
        // Groups in status 2 get no placeholder, so every index is a goods row; other groups stop
        // one short of the last index, which is left to the count row. A group of three goods plus
        // the placeholder, size 4, claims indices 0 to 2 here.
        if (PromotionType.getPromotionType(group.getPromotion_type()) == PromotionType.combine) {
            int groupStatus = group.getGroup_status();
            if (groupStatus == 2) {
                return cartItemsIndex <= group.getCart_items().size() - 1;
            } else {
                return cartItemsIndex < group.getCart_items().size() - 1;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {

    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoods;
        TextView tvName;
        TextView tvSpec;
        TextView tvSalePrice;
        TextView tvOriginalPrice;
        TextView tvCount;
        ImageView ivLabel;

        ConstraintLayout constraintLayout;

        View line;

        TextView tvStraightDownPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivGoods = ButterKnife.findById(itemView, R.id.iv_cover);
            tvName = ButterKnife.findById(itemView, R.id.tv_goods_title);
            tvSpec = ButterKnife.findById(itemView, R.id.tv_spec);
            tvSalePrice = ButterKnife.findById(itemView, R.id.tv_sale_price);
            tvOriginalPrice = ButterKnife.findById(itemView, R.id.tv_original_price);
            tvCount = ButterKnife.findById(itemView, R.id.tv_count);

            constraintLayout = ButterKnife.findById(itemView, R.id.cl_content);
            line = ButterKnife.findById(itemView, R.id.v_line);
            ivLabel = XViewUtil.findById(itemView, R.id.iv_label);

            tvStraightDownPrice = XViewUtil.findById(itemView, R.id.tv_straight_down_price);
        }
    }
}
