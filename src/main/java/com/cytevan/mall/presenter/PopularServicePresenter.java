/*
 * Loads the advertising groups for one placement, wraps groups of recognized types as adapter
 * items and stores them for the view. loadPopularAD requests the data with caching and passes each
 * response through AdTransformer via flatMap. On the result it replaces adItems in place and then
 * signals success. Not-found and final-completion outcomes are forwarded to the view.
 * getPopularADs returns that same list instance.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.mall.adapter.viewholder.model.A1Bean;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdvertisingModel;
import com.cytevan.mall.network.MallAdvertisingApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PopularServicePresenter extends BasePresenterImpl<PopularServiceProtocol.View> implements PopularServiceProtocol.Presenter {

    List<BaseAdapterBean> adItems = new ArrayList<>();
    public PopularServicePresenter(@NonNull PopularServiceProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void loadPopularAD() {
        // Cache reads are requested only while adItems is empty, such as before the first
        // successful load; cache writes are always requested.
        compositeSubscription.add(
                RxRetrofit.Builder
                        .newBuilder(context)
                        .enableReadCache(adItems.isEmpty())
                        .enableWriteCache(true)
                        .build()
                        .load(MallAdvertisingApi.getMallAdvertising("popular_goods", "list", "service"))
                        .compose(RxHelper.applySchedule())
                        .flatMap(new AdTransformer())
                        .subscribe(new RxSubscriber<List<BaseAdapterBean>>() {
                            @Override
                            protected void onDataNotFound() {
                                super.onDataNotFound();
                                view.onDataNotFound();
                            }
                            @Override
                            protected void onFinally() {
                                super.onFinally();
                                view.onLoadPopularADFinally();
                            }

                            @Override
                            public void onNext(List<BaseAdapterBean> baseAdapterBeen) {

                                // Clearing before adding keeps the reference returned by
                                // getPopularADs valid and avoids duplicate entries across reloads.
                                adItems.clear();
                                adItems.addAll(baseAdapterBeen);

                                view.onLoadPopularADSuccess();
                            }
                        })
        );
    }

    @Override
    public List<BaseAdapterBean> getPopularADs() {
        return adItems;
    }

    /**
     * Maps one advertising model to an Observable of adapter beans in group order. Groups typed
     * M_A2, M_A3, M_A4 or M_A5 become BaseAdSectionBean, M_A1 becomes A1Bean, and any other type
     * is dropped. Example: types [M_A1, X, M_A3] give [A1Bean, BaseAdSectionBean].
     */
    public class AdTransformer implements Func1<MallAdvertisingModel,Observable<List<BaseAdapterBean>>>{

        @Override
        public Observable<List<BaseAdapterBean>> call(MallAdvertisingModel model) {

            List<BaseAdapterBean> baseAdapterBeen = new ArrayList<>();

            for (MallAdGroupModel group: model.getGroups()){
                boolean isNeedShowAd = false;

                final String groupType = group.getType();

                isNeedShowAd = groupType.equals("M_A2") || groupType.equals("M_A3") || groupType.equals("M_A4");

                if(isNeedShowAd){
                    baseAdapterBeen.add(new BaseAdSectionBean(group));
                    continue;
                }

                if(groupType.equals("M_A1")){
                    baseAdapterBeen.add(new A1Bean(group));
                    continue;
                }

                if(groupType.equals("M_A5")){
                    baseAdapterBeen.add(new BaseAdSectionBean(group));
                }

            }

            // Emits the whole list as a single value, so onNext receives it once per response.
            return Observable.just(baseAdapterBeen);
        }
    }
}
