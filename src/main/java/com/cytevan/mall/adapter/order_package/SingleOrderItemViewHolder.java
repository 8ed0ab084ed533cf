/*
 * Shows one order item's name and image, with rounded corners, in the single_order_item layout.
 * create inflates the layout, and the constructor finds the views and builds the corner option
 * once. onBindView fills the views on each bind. The view type hash of UI_SINGLE_ORDER_ITEM is
 * what OrderPackageGoodsAdapter compares in onCreateViewHolder.
 */
package com.cytevan.mall.adapter.order_package;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.ISectionViewHolder;

public class SingleOrderItemViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<OrderItemModel> {

    public static String UI_SINGLE_ORDER_ITEM = "single_order_item";
    private RoundedCornerOption cornerOption;

    public SingleOrderItemViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) XViewUtil.findById(itemView, R.id.tv_name);
        goodsImage = (ImageView) XViewUtil.findById(itemView, R.id.iv_goods);
        // The option is built once per holder and reused on every bind: radius from R.dimen.dp5,
        // all four corners, center crop.
        cornerOption = new RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
    }

    public static SingleOrderItemViewHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new SingleOrderItemViewHolder(LayoutInflater.from(context).inflate(R.layout.single_order_item, parent, false));
    }

    @Override
    public int getViewType() {
        return UI_SINGLE_ORDER_ITEM.hashCode();
    }

    private ImageView goodsImage;
    private TextView nameView;

    @Override
    public void onBindView(View itemView, OrderItemModel data, int position) {
        nameView.setText(data.getName());
        // The chain has no null checks, so each item must carry an image whose getM() entry has a
        // URL.
        XImageLoader.get().load(goodsImage,data.getImage().getM().getUrl(),cornerOption);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
