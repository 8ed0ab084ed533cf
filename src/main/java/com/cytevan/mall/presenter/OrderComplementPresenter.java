/*
 * Drives the order-success screen through three independent requests: a payment-success banner ad,
 * the order-success details, and up to 16 recommended goods. Each result is stored where the view
 * may read it later and then pushed to the view. After the details arrive, the screen shows at
 * most one of a pop-up ad or a guide box, checked in that order. All subscriptions go into
 * `compositeSubscription`, and `onTerminateDetach` drops subscriber references once each stream
 * ends.
 */
package com.cytevan.mall.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.mall.OrderSuccessModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.mall.model.GoodsRecommendItemModel;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.network.MallOrderApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class OrderComplementPresenter extends BasePresenterImpl<OrderComplementProtocol.View> implements OrderComplementProtocol.Presenter {
    /**
     * Stays null until the order details arrive, and also stays null when no guide box exists for
     * the key.
     */
    private GuideBoxBean guideBox;
    private ShareEntityModel shareEntity;
    /**
     * Returned by reference from `getRecommendGoods`, so the view sees each reload's contents
     * without a new list.
     */
    private List<GoodsRecommendItemModel> recommendGoods = new ArrayList<>();

    public OrderComplementPresenter(@NonNull OrderComplementProtocol.View view) {
        super(view);
    }

    @Override
    public List<GoodsRecommendItemModel> getRecommendGoods() {
        return recommendGoods;
    }

    @Override
    public ShareEntityModel getShareEntityModel() {
        return shareEntity;
    }

    @Override
    public GuideBoxBean getGuideBoxBean() {
        return guideBox;
    }

    @Override
    public void loadBanner() {
        // Unlike the other two requests, this one is not passed through
        // `RxHelper.applySchedule()`. Scheduling therefore depends on what `getAdvertising`
        // returns.
        Subscription subscription = CommonDataSource.Factory.get()
                .getAdvertising(GeneralApi.AdType.order_pay_success_banner, false)
                .onTerminateDetach()
                .subscribe(new RxSubscriber<AdvertisingModel>() {
                    @Override
                    public void onNext(AdvertisingModel advertisingModel) {
                        view.updateBannerView(advertisingModel);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadOrderSuccessInfo(String from, String orderNo) {

        Subscription subscription = RxRetrofit.Builder
                .newBuilder(context)
                .build()
                .load(MallOrderApi.getOrderSuccess(from, orderNo))
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .subscribe(new RxSubscriber<OrderSuccessModel>() {
                    @Override
                    public void onNext(OrderSuccessModel model) {
                        //引导集-支付成功
                        guideBox = GuideBoxUseCase.Factory.get().getGuideBox("orderPaySuccess");
                        shareEntity = model.getShare_entity();
                        // A pop-up ad takes precedence, and the guide box is shown only when the
                        // response has no pop-up ad. The order info view is updated in either
                        // case.
                        if (model.pop_ad != null) {
                            view.showPopAd(model.pop_ad);
                        } else if (guideBox != null) {
                            view.showGuideBox(guideBox);
                        }
                        view.updateOrderSuccessInfoView(model);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 加载订单成功推荐商品
     */
    @Override
    public void loadRecommendGoods() {
        Subscription subscription = RxRetrofit.Builder
                .newBuilder(context)
                .build()
                .load(MallApi.getGoodsRecommend("order_success", 0, 16))
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .subscribe(new RxSubscriber<List<GoodsRecommendItemModel>>() {
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                    }

                    @Override
                    public void onNext(List<GoodsRecommendItemModel> goodsRecommendItemModels) {
                        // Replaces rather than appends, so a repeated load does not duplicate
                        // items.
                        recommendGoods.clear();
                        recommendGoods.addAll(goodsRecommendItemModels);
                        view.updateRecommendGoodsView();
                    }
                });
        compositeSubscription.add(subscription);
    }


}
