/*
 * Loads the gift levels of one gift-reach promotion and posts the chosen gifts to the cart.
 * initData must run before loadFullGift so that the request uses the bundle's promotion_id. A
 * successful load updates the title, refills the giftLevels list that getData returns, and
 * notifies the view. Posting shows a loading indicator, reports success through the view and an
 * UpdateCartEvent, and dismisses the indicator in onFinally.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.MallCartApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.mall.event.UpdateCartEvent;
import com.cytevan.mall.model.GiftReachDetailModel;
import com.cytevan.mall.model.GiftReachLevelModel;
import com.cytevan.mall.network.PromotionApi;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PromotionFullGiftPresenter extends BasePresenterImpl<PromotionFullGiftProtocol.View> implements PromotionFullGiftProtocol.Presenter {

    /**
     * Refilled in place, because getData hands this same list to the view.
     */
    private List<GiftReachLevelModel> giftLevels = new ArrayList<>();

    public PromotionFullGiftPresenter(@NonNull PromotionFullGiftProtocol.View view) {
        super(view);
    }

    /**
     * Bundle.getString returns null when the key is absent, so this empty default can be replaced
     * by null.
     */
    private String promotionId="";
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        promotionId = bundle.getString("promotion_id");
    }

    @Override
    public List<GiftReachLevelModel> getData() {
        return giftLevels;
    }



    @Override
    public void loadFullGift() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(PromotionApi.getGiftReach(promotionId))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleGiftReach((GiftReachDetailModel) o);
                    }

                    public void handleGiftReach(GiftReachDetailModel giftReachDetailModel) {
                        // The title and start time are pushed before the level check, so they
                        // update even when there are no levels.
                        view.updatePromotionTitle(giftReachDetailModel.getTitle(),giftReachDetailModel.getStart_time());
                        // With no levels, the previous list stays and onLoadFullGiftSuccess is not
                        // called. The check reads the level field directly, while the copy uses
                        // getLevel().
                        if(giftReachDetailModel.level==null){
                            return;
                        }
                        giftLevels.clear();
                        giftLevels.addAll(giftReachDetailModel.getLevel());
                        view.onLoadFullGiftSuccess();
                    }

                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void postFullGift(ArrayMap<String, String> fields) {
        // The caller builds the cart fields, and they are sent unchanged to the same cart endpoint
        // used for combos.
        view.showLoading("");
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallCartApi.postCart(fields))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onFullGiftPosted((Void)o);
                    }

                    public void onFullGiftPosted(Void aVoid){
                        view.onPostFullGiftSuccess();
                        UpdateCartEvent updateCartEvent = new UpdateCartEvent();
                        // The success flag is set before posting, so subscribers of
                        // UpdateCartEvent see true.
                        updateCartEvent.success = true;
                        EventBus.getDefault().post(updateCartEvent);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }
                });
        compositeSubscription.add(subscription);
    }

}
