/*
 * Binds one row for a normal cart item, where position is the item's index in the group's
 * cart_items. Checkbox state, label, grayscale, spec text and quantity counter are chosen from
 * edit mode, group status, sale mode and stock. User actions reach the listener only as callbacks:
 * selection keys, count keys, a redraw request in edit mode, a spec picker request and a
 * long-click. Edit mode keeps selection in the models' edit flags; normal mode sends keyed
 * parameters and leaves the selection flag unchanged.
 */
package com.cytevan.mall.adapter.cart;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.content.enums.CartItemType;
import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.CartItemModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.view.AdditionAndSubtractionView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * Binder for cart item rows whose group has no promotion or a premium promotion.
 */
public class NormalGoodsItemViewHolder extends CartViewHolder {

    /**
     * View type constant returned by getViewType, distinct from the header's 0.
     */
    private static final int viewType = 103;
    /**
     * Cleared at the start of every non-edit checkbox click so each changeSelected call carries
     * only that click's key.
     */
    ArrayMap<String, String> selectParams = new ArrayMap<>();
    /**
     * Built once in the constructor with 5dp corners, center-crop, and shared by every cover image
     * this binder loads.
     */
    private RoundedCornerOption cornerOption;
    private static String pageName = "购物车";

    public NormalGoodsItemViewHolder(OnCartViewActionListener onCartViewActionListener) {
        this.onCartViewActionListener = onCartViewActionListener;
        cornerOption = new RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_normal_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final CartGroupModel group, int position, final boolean isEditMode) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        final CartItemModel item = group.getCart_items().get(position);
        final PromotionType promotionType = PromotionType.getPromotionType(group.getPromotion_type());
        // The divider is hidden above the first item of a group, so it only separates items inside
        // the group.
        itemHolder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        long count = item.getCount();
        long stock = item.getGoods_item().getStock();
        itemHolder.additionAndSubtractionView.setCount(count);
        itemHolder.additionAndSubtractionView.setStock(stock);
        // The stock note shows only when the count exceeds stock: count 5 and stock 3 give 2, so
        // the note shows 3; count 3 and stock 3 give 0 and clear it.
        itemHolder.tvStock.setText(count - stock > 0 ? "*库存" + stock + "件" : "");
        itemHolder.cbSelect.setChecked(isEditMode ? item.isEditCheck() : item.isIs_selected());
        // Edit mode always allows checking; outside it, a status-0 group allows checking unless
        // the item's stock is 0, and every other status blocks it.
        boolean checkable = isEditMode || group.getGroup_status() == 0;
        if (!isEditMode && group.getGroup_status() == 0) {
            if (item.getGoods_item().getStock() == 0) {//无货的商品不可勾选
                checkable = false;
            } else {
                checkable = true;
            }
        }
        itemHolder.cbSelect.setEnabled(checkable);
        itemHolder.cbSelect.setClickable(checkable);
        itemHolder.tvStraightDownPrice.setVisibility(item.isStraightDown() ? View.VISIBLE : View.GONE);
        if (item.isStraightDown()) {
            itemHolder.tvStraightDownPrice.setText(item.getStraightDownString());
        }
        // The VIP logo shows whenever a VIP price is present, whatever its value.
        if (item.getGoods_item().getVip_price() != null) {
            itemHolder.ivVipLogo.setVisibility(View.VISIBLE);
        } else {
            itemHolder.ivVipLogo.setVisibility(View.GONE);
        }

        itemHolder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check;
                if (isEditMode) {
                    // Flips this item's edit flag, then checks whether every item in the group is
                    // now flagged so the header's select-all flag matches.
                    check = !item.isEditCheck();
                    item.setEditCheck(check);
                    boolean allCheck = true;
                    for (CartItemModel cartItemModel : group.getCart_items()) {
                        if (!cartItemModel.isEditCheck()) {
                            allCheck = false;
                            break;
                        }
                    }
                    // Asks for a full redraw only when the group flag actually changes, e.g.
                    // unchecking one item of a fully checked group, so the header row is redrawn.
                    if (group.isEditCheck() != allCheck) {
                        group.setEditCheck(allCheck);
                        if (onCartViewActionListener != null) {
                            onCartViewActionListener.editModeNotifyDataSetChanged();
                        }
                    }
                } else {
                    selectParams.clear();
                    // The requested state, sent as "1" or "0"; the item's flag is not changed
                    // locally.
                    check = !item.isIs_selected();
                    String item_id = item.getGoods_item().getItem_id();
                    CartItemType cartItemType = item.getCartItemType();
                    // In a premium group the key is premium_condition_select unless the item is
                    // premium_optional; in a group with no promotion a normal item uses
                    // item_select, and other combinations send an empty map.
                    if (cartItemType != CartItemType.premium_optional && promotionType == PromotionType.premium) {
                        selectParams.put("premium_condition_select[" + item_id + "]", check ? "1" : "0");
                    }
                    if (cartItemType == CartItemType.normal && promotionType == PromotionType.none) {
                        selectParams.put("item_select[" + item_id + "]", check ? "1" : "0");
                    }
                    onCartViewActionListener.changeSelected(selectParams);
                }
                // Logs the state being asked for in both modes: in edit mode the flag already
                // holds it, in normal mode check does.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName)
                        .action("选择商品")
                        .actionParam("result",
                                (isEditMode ?
                                        !item.isEditCheck() ://编辑状态下
                                        !check//非编辑状态下
                                ) ? "未选中" : "选中")
                        .build());
            }
        });
        int sale_mode = item.getGoods_item().getSale_mode();
        String spec = item.getGoods_item().getGroup_and_spec_name();
        // Only items whose sale mode is not 1 can change spec while editing; they get a leading
        // space, middle ellipsis and an edit button, and the else branch resets all three for
        // recycled rows.
        if (isEditMode && sale_mode != 1) {
            itemHolder.tvSpec.setText(" " + spec);
            itemHolder.tvSpec.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            itemHolder.vEditSpec.setVisibility(View.VISIBLE);
            itemHolder.vEditSpec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCartViewActionListener != null) {
                        // Tells the picker whether the item belongs to a premium group.
                        onCartViewActionListener.toPushSelectSpecView(item.getGoods_item(), promotionType == PromotionType.premium);
                    }
                }
            });
        } else {
            itemHolder.tvSpec.setText(spec);
            itemHolder.vEditSpec.setVisibility(View.GONE);
            itemHolder.tvSpec.setEllipsize(TextUtils.TruncateAt.END);
            itemHolder.vEditSpec.setOnClickListener(null);
        }
        int group_status = group.getGroup_status();
        // Sale mode 1 items show a fixed "x" count instead of the counter, while invalid groups
        // show neither; INVISIBLE keeps the counter's space so rows stay aligned.
        if (sale_mode != 1 || group_status == 2) {
            itemHolder.tvCount.setVisibility(View.GONE);
        } else {
            itemHolder.tvCount.setVisibility(View.VISIBLE);
            itemHolder.tvCount.setText("x" + count);
        }
        boolean showCounter = sale_mode != 1 && group_status != 2;
        itemHolder.additionAndSubtractionView.setVisibility(showCounter ? View.VISIBLE : View.INVISIBLE);

        // Outside edit mode preheat groups swap the checkbox for a label chosen by sale mode and
        // item status: sale mode 2 gets pre-sale, status 4 with sale mode 0 gets preheat, anything
        // else clears the image.
        if (group_status == 1 && !isEditMode) {
            itemHolder.ivLabel.setVisibility(View.VISIBLE);
            itemHolder.cbSelect.setVisibility(View.INVISIBLE);
            if (item.getGoods_item().getSale_mode() == 2) {
                itemHolder.ivLabel.setImageResource(R.drawable.ic_pre_sale);
            } else if (item.getGoods_item().getStatus() == 4 && item.getGoods_item().getSale_mode() == 0) {
                itemHolder.ivLabel.setImageResource(R.drawable.ic_preheat);
            } else {
                itemHolder.ivLabel.setImageDrawable(null);
            }
            itemHolder.ivGoods.setColorFilter(null);
        } else if (group_status == 2 && !isEditMode) {
            itemHolder.ivLabel.setImageResource(R.drawable.ic_cart_item_invalid);
            itemHolder.ivLabel.setVisibility(View.VISIBLE);
            itemHolder.cbSelect.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.ivLabel.setVisibility(View.GONE);
            itemHolder.cbSelect.setVisibility(View.VISIBLE);
        }
        // Grays the cover for invalid groups in every mode, and clears the filter otherwise so a
        // recycled row does not stay gray.
        setGrayscale(group_status == 2, itemHolder.ivGoods);

        // Disabled text lets the layout style invalid items through its disabled state.
        itemHolder.tvName.setEnabled(group_status != 2);
        itemHolder.tvSalePrice.setEnabled(group_status != 2);

        if (isEditMode || group_status == 2 || item.getGoods_item().getStock() == 0) {//编辑状态下、无效商品、无货商品不响应加减
            // Removing the listener leaves the counter shown but sends no change for edit mode,
            // invalid groups or items with no stock.
            itemHolder.additionAndSubtractionView.setOnViewClickListener(null);
        } else {
            //数量增加减少
            itemHolder.additionAndSubtractionView.setOnViewClickListener(new AdditionAndSubtractionView.OnViewClickListener() {
                @Override
                public void onCountChange(long count) {
                    // The model count is updated before the listener call, so the next bind shows
                    // the new value.
                    item.setCount(count);
                    String item_id = item.getGoods_item().getItem_id();
                    // Premium groups use a separate key, e.g. item 12 set to 3 gives
                    // premium_condition_count[12]=3 instead of item_count[12]=3.
                    String key = "item_count[" + item_id + "]";
                    if (promotionType == PromotionType.premium) {
                        key = "premium_condition_count[" + item_id + "]";
                    }
                    if (onCartViewActionListener != null) {
                        onCartViewActionListener.changeItemCount(key, count + "");
                    }
                }
            });
        }

        // Passes !isEditMode as the flag, along with the goods id and route, for opening the
        // detail page.
        CartItemHelper.goGoodsDetailActivity(itemHolder.constraintLayout, !isEditMode, item.getGoods_item().getGoods_id(), item.getGoods_item().getApp_route());
        // Loads the medium image URL with the shared rounded-corner option.
        XImageLoader.get().load(itemHolder.ivGoods, item.getGoods_item().getImage().getM().getUrl(), cornerOption);
        itemHolder.tvName.setText(item.getGoods_item().getName());
        // Price is shown after a fixed currency sign, formatted by XDecimalUtil.
        itemHolder.tvSalePrice.setText("￥" + XDecimalUtil.priceString(item.getGoods_item().getSale_price()));
        if (isEditMode) {
            itemHolder.constraintLayout.setOnLongClickListener(null);
        } else {
            // Long-click is set only outside edit mode and returns true, so the press is consumed;
            // the listener gets the group and this item's index.
            itemHolder.constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onCartViewActionListener != null) {
                        onCartViewActionListener.onLongClickListener(group, position);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onBindExtraGroupViewHolder(RecyclerView.ViewHolder holder, CartGroupModel groupModel, CartGroupModel extraGroupModel) {
    }

    @Override
    protected int getViewType() {
        return viewType;
    }

    /**
     * 所有普通商品数据类型一样，这里用item不能生成viewHolder的方式区分
     */
    @Override
    boolean isForViewType(CartGroupModel item, int position) {
        // Position indexes the group's cart_items, so it must be a valid item index; a combine
        // group or a non-normal item does not match.
        PromotionType promotionType = PromotionType.getPromotionType(item.getPromotion_type());
        return (promotionType == PromotionType.none || promotionType == PromotionType.premium) && item.getCart_items().get(position).getCartItemType() == CartItemType.normal;
    }

    /**
     * This binder creates no clocks, so there is nothing to release.
     */
    @Override
    protected void onDestroy() {

    }

    /**
     * Looks up the item row's views once, when the row is inflated.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoods;
        ImageView ivLabel;
        TextView tvName;
        TextView tvSpec;
        ImageView ivVipLogo;
        TextView tvSalePrice;
        TextView tvOriginalPrice;
        TextView tvStock;
        CheckBox cbSelect;
        AdditionAndSubtractionView additionAndSubtractionView;
        ConstraintLayout constraintLayout;
        View vEditSpec;
        View line;
        TextView tvCount;
        TextView tvStraightDownPrice;

        ViewHolder(View view) {
            super(view);
            ivGoods = XViewUtil.findById(view, R.id.iv_cover);
            ivLabel = XViewUtil.findById(view, R.id.iv_label);
            tvName = XViewUtil.findById(view, R.id.tv_goods_title);
            tvSpec = XViewUtil.findById(view, R.id.tv_spec);
            ivVipLogo = XViewUtil.findById(view, R.id.ivVipLogo);
            tvSalePrice = XViewUtil.findById(view, R.id.tv_sale_price);
            tvOriginalPrice = XViewUtil.findById(view, R.id.tv_original_price);
            tvStock = XViewUtil.findById(view, R.id.tv_stock);
            cbSelect = XViewUtil.findById(view, R.id.cb_select);
            additionAndSubtractionView = XViewUtil.findById(view, R.id.v_add_subtract);
            constraintLayout = XViewUtil.findById(view, R.id.cl_content);
            vEditSpec = XViewUtil.findById(view, R.id.tv_spec_edit);
            line = XViewUtil.findById(view, R.id.v_line);
            tvCount = XViewUtil.findById(view, R.id.tv_count);
            tvStraightDownPrice = XViewUtil.findById(view, R.id.tv_straight_down_price);
        }
    }

    //设置灰色饱和度
    private void setGrayscale(boolean grayscale, ImageView imageView) {
        // Saturation 0 turns the image gray; passing false removes any filter.
        if (grayscale) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(colorMatrixColorFilter);
        } else {
            imageView.setColorFilter(null);
        }
    }
}
