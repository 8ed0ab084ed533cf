/*
 * Binds GoodsModel items into GoodsCardView rows and evens out the card heights. Each model is
 * converted to a GoodsBean with its bottom label URL cleared before display. After binding, a
 * posted task compares each card's measured height with maxHeight, which all rows of this adapter
 * share.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.community.R;
import com.cytevan.core.business_center.model.bean.GoodsBean;
import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.widgets.GoodsCardView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;

import java.util.List;

public class OpusRelativeProductAdapter extends BaseRecyclerAdapter<GoodsModel> {
    public static final String TAG = "OpusRelativeProductAdapter";

    /**
     * 0 means no card has been recorded yet. The value never decreases: it is replaced only when
     * it is 0 or when a card is at least as tall.
     */
    private int maxHeight = 0;

    public OpusRelativeProductAdapter(Context context, List<GoodsModel> objects) {
        super(context, objects, R.layout.item_opus_detail_relative_product);
    }

    @Override
    public void convert(final View view, GoodsModel model, int position) {
        // Rows whose inflated view is not a GoodsCardView are left unbound.
        if (view instanceof GoodsCardView) {
            final GoodsCardView goodsCardView = (GoodsCardView) view;
            final GoodsBean goodsBean = GoodsBeanKt.toBean(model);
            goodsBean.setBottomLabelUrl("");
            goodsCardView.setGoods(goodsBean);
            // The check runs later from the view's message queue and reads getMeasuredHeight at
            // that point. Example: cards measuring 300 and then 260 leave maxHeight at 300 and set
            // the second card's layout height to 300.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (maxHeight == 0 || maxHeight <= view.getMeasuredHeight()) {
                        maxHeight = view.getMeasuredHeight();
                    } else {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams == null) return;
                        layoutParams.height = maxHeight;
                        view.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

}
