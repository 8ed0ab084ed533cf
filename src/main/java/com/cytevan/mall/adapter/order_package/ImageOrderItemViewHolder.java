/*
 * Shows one order item's image in a row. Binding hides the invalid label and loads the URL found
 * at the model's image, then getM(), then getUrl(). The lifecycle hooks are empty because the
 * holder keeps no timers or listeners.
 */
package com.cytevan.mall.adapter.order_package;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.ISectionViewHolder;

public class ImageOrderItemViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<OrderItemModel> {

    /**
     * Its hashCode is the view type, so it must not match the key of another row type in the same
     * adapter.
     */
    public static String UI_IMAGE_ORDER_ITEM = "image_order_item";

    public static ImageOrderItemViewHolder create(Context context, ViewGroup parent) {
        return new ImageOrderItemViewHolder(LayoutInflater.from(context).inflate(R.layout.order_goodsimage_item, parent, false));
    }

    private TextView invalidView;
    private RoundedView imageView;
    public ImageOrderItemViewHolder(View itemView) {
        super(itemView);
        invalidView = XViewUtil.findById(itemView,R.id.tvInvalid);
        imageView = XViewUtil.findById(itemView,R.id.ivImage);
    }

    @Override
    public int getViewType() {
        return UI_IMAGE_ORDER_ITEM.hashCode();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onBindView(View contentView, OrderItemModel orderItemModel, int position) {
        // Always hidden on bind, so a recycled row never shows a label left from before.
        invalidView.setVisibility(View.GONE);
        // The model must have an image whose getM() result is non-null, or this call chain throws.
        imageView.setImageURL(orderItemModel.getImage().getM().getUrl());
    }



}
