/*
 * Contract for the order-success screen: the presenter loads the banner, order details and
 * recommendations, and exposes the stored share entity, guide box and recommendation list. The
 * view receives each result plus at most one of a pop-up ad or a guide box.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.mall.OrderSuccessModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.GoodsRecommendItemModel;

import java.util.List;

public class OrderComplementProtocol {

    public interface Presenter {
        void loadBanner();

        void loadRecommendGoods();

        void loadOrderSuccessInfo(String from, String orderNo);

        /**
         * Returns the list the presenter refills. The view should read it after
         * `updateRecommendGoodsView` is called.
         */
        List<GoodsRecommendItemModel> getRecommendGoods();

        ShareEntityModel getShareEntityModel();

        GuideBoxBean getGuideBoxBean();
    }

    public interface View extends BaseView {
        void updateBannerView(AdvertisingModel payBanner);

        void updateRecommendGoodsView();

        void updateOrderSuccessInfoView(OrderSuccessModel model);

        //显示订单付款成功后的引导活动引导
        void showGuideBox(GuideBoxBean guideBoxBean);

        /**
         * Called with the response's `pop_ad` in place of `showGuideBox` whenever that field is
         * present.
         */
        void showPopAd(BannerModel popAd);
    }
}
