/*
 * Contract for the order items screen, reusing the staggered recommendation view and adding an
 * item-decoration refresh.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;

import java.util.List;

public class OrderItemsProtocol {

    public interface Presenter {
        void loadOrderItem();

        void loadGoodsRecommend();

        List<BaseAdapterBean> getData();

        int getRecommendGoodsStartPosition();
    }

    public interface View extends StaggeredRecommendGoodsProtocol.View {
        /**
         * Called after the order item beans and header are placed, before the list is redrawn.
         */
        void updateItemDecoration();
    }
}
