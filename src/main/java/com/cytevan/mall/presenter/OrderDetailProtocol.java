/*
 * Contract for the order detail screen. The view also implements the staggered recommendation
 * view, so one view serves both the order and the recommended goods below it.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.OrderCommentBean;
import com.cytevan.mall.model.OrderModel;
import com.cytevan.mall.model.OrderPackageModel;

import java.util.List;

public class OrderDetailProtocol {

    public interface Presenter {
        void loadGoodsRecommend();

        List<BaseAdapterBean> getData();

        void loadOrder();

        void getOnlyOnShelfItem(GoodsModel item);

        int getRecommendGoodsStartPosition();

        boolean checkPackageNeedComment(OrderPackageModel orderPackageModel);

        OrderCommentBean getOrderCommentBean(String currentPackageId);

        List<ImageCollectionModel> getReceiptImg();
    }


    /**
     * Extending `StaggeredRecommendGoodsProtocol.View` lets the presenter pass this view straight
     * to its recommendation delegate.
     */
    public interface View extends BaseView, StaggeredRecommendGoodsProtocol.View {
        void updateOrderView(OrderModel item);
    }
}
