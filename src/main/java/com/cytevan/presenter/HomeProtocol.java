/*
 * Contract between the home screen and HomePresenter. View holds the callbacks the presenter calls
 * as each request finishes; Presenter lists the loaders, including the three observable builders
 * that loadAllData zips.
 */
package com.cytevan.presenter;

import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.model.CombineHomeModel;

import java.util.List;

import rx.Observable;

public class HomeProtocol {

    public interface View extends BaseView {
        void onLoadAllDataSuccess();

        void onLoadAllDataFailure(String errorMsg);

        void showNewUserGift(boolean show);

        void hideNewUserGift();

        void startSaasFlipAnim(boolean show);

        void onLoadingTodayCollectCountsSuccess(int counts);

        void onLoadingTodayCollectCountsFailure(String errorMsg);

        void onLoadHotTopThreeOpusSuccess(List<ShareModel> share);

        void onLoadHotTopThreeOpusFailure(String errorMsg);

        void onGettingHomePopAd(AdvertisingModel advertisingModel);
    }

    public interface Presenter {
        Observable<List<CombineHomeModel>> buildNavigatorsObservable();

        /**
         * adType2 is the row type given to the resulting row, separate from the ad slot being
         * requested.
         */
        Observable<List<CombineHomeModel>> buildLoadBannerObservable(GeneralApi.AdType adType, final int adType2);

        Observable<List<CombineHomeModel>> buildAdSenseObservable();

        /**
         * delayMillis sets how long after the main list completes the collect-count and hot-opus
         * requests start.
         */
        void loadAllData(int delayMillis);

        void loadCollectCounts();

        void loadHotTopThreeOpus();

        void getHomePopAd();

        void loadUserExtraAttribute();
    }
}
