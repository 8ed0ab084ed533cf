/*
 * Shows each order item's image, with optional labels driven by the adapter's type.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;

import java.util.List;

/**
 * 订单商品图片的适配器
 *
 */

public class OrderGoodsImageAdapter extends BaseRecyclerAdapter<OrderItemModel> {
    /**
     * Type 1 shows only the image; any other type adds a voucher label, and type 5 also adds stock
     * and purchase-plan checks.
     */
    private int type;

    public OrderGoodsImageAdapter(Context context, List<OrderItemModel> models,int type) {
        super(context, models,R.layout.order_goodsimage_item);
        this.type = type;
    }

    @Override
    public void convert(View view, OrderItemModel model, int position) {

        RoundedView ivImage = (RoundedView) ViewHolder.get(view, R.id.ivImage);
        ImageView ivFormula = (ImageView) ViewHolder.get(view, R.id.ivFormula);
        TextView tvInvalid = (TextView) ViewHolder.get(view, R.id.tvInvalid);


        ivImage.setImageURL(model.getImage().getM().getUrl());
        // The formula icon is hidden first so that a recycled view never keeps it from an earlier
        // item.
        ivFormula.setVisibility(View.GONE);

        if (type!=1) {
            // The voucher-limit label applies only to items that are not freebies.
            boolean isLimitTime = model.isLimited_use_voucher() && !model.is_freebies();
            if (isLimitTime) {
                tvInvalid.setText(R.string.unable_vouchers);
                tvInvalid.setVisibility(View.VISIBLE);
            } else {
                tvInvalid.setVisibility(View.GONE);
            }

            // Type-5 checks skip freebies, so for those items the label set above stays as it is.
            if (type == 5) {
                if (!model.is_freebies()) {
                    ivFormula.setVisibility(model.isPurchase_plan()? View.VISIBLE : View.GONE);
                    PromotionType.getPromotionType(model.getPromotion_type());
                    long stock = model.getStock();
                    // Stock runs short when the ordered count exceeds it: count 3 with stock 2
                    // gives 1 > 0, so the no-stock label shows.
                    boolean isLackStock = model.getCount()-stock>0;
                    if (isLackStock && !model.is_freebies()) {
                        tvInvalid.setText(R.string.no_stock);
                        tvInvalid.setVisibility(View.VISIBLE);
                    } else {
                        // When stock is enough, the label shows only if the voucher limit applies,
                        // and it still holds the voucher text set above.
                        tvInvalid.setVisibility(isLimitTime?View.VISIBLE:View.GONE);
                    }

                }
            }
        }
    }


}
