/*
 * Loads daily promotion groups and flattens them into one list that a view adapter displays. After
 * the fetch, buildPromotionList refills the shared dailyPromotions list, tags each promotion with
 * its group's data, appends a type 9999 tail entry and records the first type 2 index. The view is
 * then told to refresh. getData hands out that same list object, so the adapter sees every rebuild
 * in place.
 */
package com.cytevan.mall.presenter;

import android.support.annotation.NonNull;

import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.model.DailyPromotionGroupModel;
import com.cytevan.mall.model.DailyPromotionInGroupBean;
import com.cytevan.mall.model.DailyPromotionModel;
import com.cytevan.mall.network.PromotionApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

/**
 * Description：每日精品 Presenter
 */
public class DailyPromotionPresenter extends BasePresenterImpl<DailyPromotionProtocol.View> implements DailyPromotionProtocol.Presenter {

    /**
     * Owned by this presenter and refilled in place, never replaced, because getData returns this
     * exact instance.
     */
    private List<DailyPromotionModel> dailyPromotions = new ArrayList<>();
    public DailyPromotionPresenter(@NonNull DailyPromotionProtocol.View view) {
        super(view);
    }

    @Override
    public void loadDailyPromotionData() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(PromotionApi.getDailyPromotion())
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The payload is cast to a list response of groups; any other payload type
                        // would throw ClassCastException here.
                        handleListResponse((BaseListBean.ListResponse<DailyPromotionGroupModel>) o);
                    }

                    public void handleListResponse(BaseListBean.ListResponse<DailyPromotionGroupModel> listResponse){
                        buildPromotionList(listResponse.list);
                        // This runs even when buildPromotionList returned early on a null list, so
                        // the adapter is refreshed with the old data.
                        view.notifyAdapter();
                    }
                });
        // Registered with the presenter's composite subscription along with its other requests.
        compositeSubscription.add(subscription);
    }

    private void buildPromotionList(List<DailyPromotionGroupModel> promotionGroups) {
        // A null group list keeps the previous items and the previous firstTomorrowItemPosition.
        if(promotionGroups==null){
            return;
        }

        dailyPromotions.clear();
        // The adapter is notified once with the list empty, and again by the subscriber after the
        // list is refilled.
        view.notifyAdapter();
        Iterator iterator = promotionGroups.iterator();
        while (iterator.hasNext()) {
            DailyPromotionGroupModel promotionGroup = (DailyPromotionGroupModel) iterator.next();
            // i counts positions inside the current group, so only a group's first promotion gets
            // true for the first flag. A group of three yields true, false, false.
            int i = 0;
            Iterator iterator2 = promotionGroup.getPromotions().iterator();
            while (iterator2.hasNext()) {
                DailyPromotionModel promotion = (DailyPromotionModel) iterator2.next();
                promotion.setGroupBean(new DailyPromotionInGroupBean(i == 0, promotionGroup.getType(), promotionGroup.getStart_time(), promotionGroup.getEnd_time(), promotionGroup.getTitle()));
                dailyPromotions.add(promotion);
                i++;
            }
        }
        // A tail entry with type 9999, zero times and no title is always appended. Any non-null
        // load therefore leaves at least one item, even if every group is empty.
        DailyPromotionModel morrowImp = new DailyPromotionModel();
        morrowImp.setGroupBean(new DailyPromotionInGroupBean(false, 9999, 0, 0, null));
        dailyPromotions.add(morrowImp);

        // The first type-2 index is kept. If none exists, firstTomorrowItemPosition is 0, as on
        // first load.
        firstTomorrowItemPosition = 0;
        for (int i = 0; i < dailyPromotions.size(); i++) {
            if(dailyPromotions.get(i).getGroupBean().type == 2){
                firstTomorrowItemPosition = i;
                XLogUtil.log().d("firstTomorrowItemPosition="+firstTomorrowItemPosition);
                break;
            }
        }
    }

    /**
     * Package-private and read through getFirstTomorrowItemPosition. It stays 0 until a load finds
     * a type 2 item.
     */
    int firstTomorrowItemPosition;

    @Override
    public List<DailyPromotionModel> getData() {
        return dailyPromotions;
    }

    @Override
    public boolean isPre(int adapterPosition) {
        if(adapterPosition>=dailyPromotions.size() || adapterPosition<0){
            return false;
        }
        int type = dailyPromotions.get(adapterPosition).getGroupBean().type;
        // At position 0 a 9999 entry has no predecessor, so it falls through to the final false.
        if(type==9999 && adapterPosition >= 1){
            return dailyPromotions.get(adapterPosition-1).getGroupBean().type==2;
        }else if(type==2){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int getFirstTomorrowItemPosition() {
        return firstTomorrowItemPosition;
    }
}
