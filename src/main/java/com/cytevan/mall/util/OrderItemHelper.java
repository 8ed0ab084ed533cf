/*
 * Binds an OrderItemModel to an order row, with one method for normal rows and one for presale
 * rows that show deposit and final-payment prices. Views are fetched through ViewHolder.get from
 * the row. Because rows are reused, each branch sets visibility, colour and strike-through
 * explicitly rather than relying on layout defaults. Later steps can overwrite earlier ones: the
 * name, the invalid label and the count text are each written in more than one place, so the
 * result depends on the order of the blocks.
 */
package com.cytevan.mall.util;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;

public class OrderItemHelper {
    /**
     * orderType 2 gets special handling: no formula icon, no stock label, and purchase-plan items
     * get a coloured prefix in place of the usual name.
     */
    public static void setOrderItemView(OrderItemModel item, View convertView, int orderType) {
        RoundedView ivPhoto = (RoundedView) ViewHolder.get(convertView, R.id.iv_order_item_photo);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_order_item_name);
        TextView tvInvalid = (TextView) ViewHolder.get(convertView, R.id.tv_order_item_invalid);
        TextView tvSalePrice = (TextView) ViewHolder.get(convertView, R.id.tv_order_item_sale_price);
        TextView tvPayPrice = (TextView) ViewHolder.get(convertView, R.id.tv_order_item_pay_price);
        TextView ivFree = (TextView) ViewHolder.get(convertView, R.id.iv_order_item_free);
        ImageView ivVip = (ImageView) ViewHolder.get(convertView, R.id.ivVipLogo);
        ImageView ivFormula = (ImageView) ViewHolder.get(convertView, R.id.ivFormula);
        TextView tvSpec = (TextView) ViewHolder.get(convertView, R.id.tv_order_item_spec);
        TextView tvCount = (TextView) ViewHolder.get(convertView, R.id.tv_order_item_count);
        TextView tvStock = (TextView) ViewHolder.get(convertView, R.id.tv_order_item_stock);
        TextView isSeparately = (TextView) ViewHolder.get(convertView, R.id.tv_order_item_separately);

        tvSalePrice.setText("￥" + XDecimalUtil.fractionDigits(item.getSale_price()));
        tvSpec.setText(item.getGroup_and_spec_name());
        tvCount.setText(XResourcesUtil.getString(R.string.mall_order_item_count, item.getCount()));

        PromotionType promotionType = PromotionType.getPromotionType(item.getPromotion_type());

        String itemName;
        // Premium items show their goods description in place of the name.
        if (item.getPremium()) {
            itemName = item.getGoodsDescription();
        } else {
            itemName = item.getName();
        }

        if (XTextUtil.isNotEmpty(item.getPromotionLabel())) {
            String colorPrefix = "[" + item.getPromotionLabel() + "]";
            tvName.setText(colorPrefix + " " + itemName);
            // Only the bracketed label is coloured: label "AB" gives "[AB] name", and characters 0
            // to 4 take main_color.
            tvName.setText(XTextUtil.setColorText(tvName.getContext(), tvName.getText().toString(), 0, colorPrefix.length(), R.color.main_color));
        } else {
            tvName.setText(itemName);
        }

        tvSalePrice.setVisibility(View.VISIBLE);
        // Freebies show a zero sale price in the main colour, with no pay price and no VIP icon.
        if (item.is_freebies()) {
            ivFree.setVisibility(View.VISIBLE);
            ivVip.setVisibility(View.GONE);
            tvSalePrice.setTextColor(XResourcesUtil.getColor(R.color.main_color));
            tvSalePrice.setText("￥" + 0 + ".00");
            // Clearing the strike-through flag removes one left by a recycled row.
            tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvPayPrice.setText("");
            ((ConstraintLayout.LayoutParams)tvSalePrice.getLayoutParams()).leftMargin = XDensityUtil.dp2px(0);
        } else {
            ivFree.setVisibility(View.GONE);
            // Without a pay price, the sale price is the only price shown: not struck through, in
            // the main colour, with no left margin.
            if(XTextUtil.isEmpty(item.getPay_price_string())){
                tvPayPrice.setText("");
                ((ConstraintLayout.LayoutParams)tvSalePrice.getLayoutParams()).leftMargin = XDensityUtil.dp2px(0);
                tvSalePrice.setTextColor(XResourcesUtil.getColor(R.color.main_color));
                tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                tvPayPrice.setText("￥" + item.getPay_price_string());
                ((ConstraintLayout.LayoutParams)tvSalePrice.getLayoutParams()).leftMargin = XDensityUtil.dp2px(5);
                // With a pay price, the sale price becomes a struck, grey reference with a 5dp
                // left margin. It is shown only when it exceeds the pay price: sale 99.0 with pay
                // "79.9" stays visible, and pay "99" hides it.
                tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvSalePrice.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
                try {
                    double salePrice = item.getSale_price();
                    double payPrice = Double.parseDouble(item.getPay_price_string());
                    if (salePrice > payPrice) {
                        tvSalePrice.setVisibility(View.VISIBLE);
                    } else {
                        tvSalePrice.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (item.getVip_price() != null) {
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }
        }

        // The image, its M size and the URL chain must all be present, or this line throws.
        ivPhoto.setImageURL(item.getImage().getM().getUrl());

        // Freebies never show the voucher warning here.
        if (item.isLimited_use_voucher() && !item.is_freebies()) {
            tvInvalid.setText(R.string.unable_vouchers);
            tvInvalid.setVisibility(View.VISIBLE);
        } else {
            tvInvalid.setVisibility(View.GONE);
        }

        if (orderType == 2) {
            ivFormula.setVisibility(View.GONE);
            if (item.isPurchase_plan()) {
                // This replaces any label prefix or premium name set above and colours the
                // prefix's first four characters.
                tvName.setText(XTextUtil.setColorText(convertView.getContext(), "开店进货 " + item.getName(), 0, 4, R.color.main_color));
            }
        } else {
            ivFormula.setVisibility(item.isPurchase_plan() ? View.VISIBLE : View.GONE);
        }

        // Stock is not checked for orderType 2 or for freebies.
        if (orderType == 2 || item.is_freebies()) {
            tvStock.setVisibility(View.GONE);
        } else {
            long stock = item.getStock();
            // An item is out of stock when the ordered count exceeds stock, e.g. count 3 and stock
            // 2. The invalid label then switches to no_stock, overriding the voucher text set
            // above.
            boolean isOutStock = (item.getCount() - stock) > 0 ? true : false;
            tvStock.setText("库存" + stock + "件");
            if (isOutStock) {
                tvStock.setVisibility(View.VISIBLE);
                tvInvalid.setText(R.string.no_stock);
                tvInvalid.setVisibility(View.VISIBLE);
            } else {
                tvStock.setVisibility(View.GONE);
            }
        }

        // Combined promotions show a note when the item cannot be returned on its own; every other
        // type hides the note.
        if (promotionType == PromotionType.combine) {
            tvCount.setText(XResourcesUtil.getString(R.string.mall_order_item_count, item.getCount()));
            //*含不可分离赠品
            isSeparately.setVisibility(item.isCan_return_separately() ? View.GONE : View.VISIBLE);
        } else if (promotionType == PromotionType.premium_optional) {
            tvCount.setText(XResourcesUtil.getString(R.string.mall_order_item_count, item.getCount()));
            isSeparately.setVisibility(View.GONE);
        } else {
            isSeparately.setVisibility(View.GONE);
        }

    }

    /**
     * Presale rows show deposit and final payment, each formatted with
     * XDecimalUtil.fractionDigits.
     */
    public static void setPresaleOrderItemView(OrderItemModel orderItemModel, View itemView) {
        ImageView imageView = (ImageView) ViewHolder.get(itemView, R.id.iv_image);
        TextView tvTitle = (TextView) ViewHolder.get(itemView, R.id.tv_title);
        TextView tvDeposit = (TextView) ViewHolder.get(itemView, R.id.tv_deposit);
        TextView tvFinalPayment = (TextView) ViewHolder.get(itemView, R.id.tv_final_payment);
        ImageView ivIsFree = (ImageView) ViewHolder.get(itemView, R.id.iv_isfree);
        TextView tvSpec = (TextView) ViewHolder.get(itemView, R.id.tv_spec);
        TextView tvCount = (TextView) ViewHolder.get(itemView, R.id.tv_count);
        TextView tvInvalid = (TextView) ViewHolder.get(itemView, R.id.tv_order_item_invalid);

        tvTitle.setText(orderItemModel.getName());
        tvDeposit.setText("定金 ￥" + XDecimalUtil.fractionDigits(orderItemModel.getDeposit_price()));
        tvFinalPayment.setText("尾款 ￥" + XDecimalUtil.fractionDigits(orderItemModel.getFinal_payment_price()));
        tvSpec.setText(orderItemModel.getGroup_and_spec_name());
        tvCount.setText(XResourcesUtil.getString(R.string.mall_order_item_count, orderItemModel.getCount()));

        XImageLoader.get().load(imageView, orderItemModel.getImage().getM().getUrl());
        // Unlike normal rows, the voucher warning here also appears for freebies.
        if (orderItemModel.isLimited_use_voucher()) {
            tvInvalid.setText(R.string.unable_vouchers);
            tvInvalid.setVisibility(View.VISIBLE);
        } else {
            tvInvalid.setVisibility(View.GONE);
        }

        // Freebies overwrite the deposit with a zero price and hide the final payment; other items
        // restore it, which matters for reused rows.
        if (orderItemModel.is_freebies()) {
            ivIsFree.setVisibility(View.VISIBLE);
            tvDeposit.setText("￥" + 0 + ".00");
            tvFinalPayment.setVisibility(View.GONE);
        } else {
            ivIsFree.setVisibility(View.GONE);
            tvFinalPayment.setVisibility(View.VISIBLE);
        }

    }
}
