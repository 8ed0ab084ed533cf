/*
 * Loads advertising content through GeneralApi requests wrapped in RxRetrofit, with both calls
 * subscribed on the io scheduler. A single ad load logs any error and emits a null model in its
 * place, so a failed ad never ends the stream with onError. The ad-sense group load passes its
 * errors on unchanged.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResourceSlotRepository extends BaseRepository implements ResourceSlotDataSource {

    ResourceSlotRepository(Context context) {
        super(context);
    }

    @Override
    public Observable<AdvertisingModel> loadAd(GeneralApi.AdType type) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(GeneralApi.getAd(type))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AdvertisingModel>>() {
                    @Override
                    public Observable<? extends AdvertisingModel> call(Throwable throwable) {
                        XLogUtil.log().e(throwable);
                        // Emits one null item and then completes, so subscribers must accept a
                        // null AdvertisingModel instead of an error.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<AdSenseGroupModel>> loadAdSenseGroup(String... adGroupIds) {
        // The group ids are forwarded as given; an empty varargs array is passed on as is.
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(GeneralApi.getAdsenseGroups(adGroupIds))
                .subscribeOn(Schedulers.io());
    }
}
