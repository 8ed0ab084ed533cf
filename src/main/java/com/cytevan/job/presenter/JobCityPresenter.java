/*
 * Supplies the city picker with three region lists: all cities through a StaticApi callback, hot
 * cities from a cache-then-network use case, and cities near the city passed in the start Bundle.
 * Each result reaches the view with an action code: 1 for data, 3 for the hot-city empty or error
 * cases, and 2 or 3 for nearby not-found or error. The Rx loads are added to subscriptions, while
 * the callback load is not.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.domain.interactor.JobHostRegionsUseCase;
import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.repository.datasource.JobDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class JobCityPresenter extends AbsPresenter<JobCityProtocol.View> implements JobCityProtocol.Presenter {

    private JobDataSource jobDataSource;
    /**
     * Set from the "jobCity" bundle entry in initData and sent as the argument of the
     * nearby-cities request.
     */
    private String city;

    JobCityPresenter(JobDataSource jobDataSource) {
        this.jobDataSource = jobDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        city = bundle.getString("jobCity");

    }

    @Override
    public void loadCities() {

        // Only the success callback is handled here, so a failed load produces no view callback.
        StaticApi.getCheckRegion(new StaticApi.OnStaticJsonListener<List<RegionModelResult>>() {
            @Override
            public void success(List<RegionModelResult> data) {
                getView().onLoadCities(1, data);
            }
        });
    }

    @Override
    public void loadHotCities() {

        Subscription subscription = new JobHostRegionsUseCase()
                .buildObservable(UseCaseParams.cacheThenNetwork())
                .subscribe(new RxSubscriber<List<? extends RegionModelResult>>() {
                    @Override
                    protected void onDataNotFound() {
                        // A not-found result, an error and an empty list all give the view action
                        // 3 with an empty list.
                        getView().onLoadHotCities(3, Collections.<RegionModelResult>emptyList());
                    }

                    @Override
                    protected void onError(int code, String message) {
                        getView().onLoadHotCities(3, Collections.<RegionModelResult>emptyList());
                    }

                    @Override
                    public void onNext(List<? extends RegionModelResult> regionModelChilds) {
                        if (XUtil.isNotEmpty(regionModelChilds)) {
                            // Copies the wildcard-typed list into a List<RegionModelResult> so it
                            // matches the view callback's parameter type.
                            List<RegionModelResult> temp = new ArrayList<>(regionModelChilds.size());
                            temp.addAll(regionModelChilds);
                            getView().onLoadHotCities(1, temp);
                        }else {
                            getView().onLoadHotCities(3, Collections.<RegionModelResult>emptyList());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadNearByCities() {
        Subscription subscription = jobDataSource.getNearbyCities(city).compose(RxHelper.<List<RegionModelResult>>applySchedule()).subscribe(new RxSubscriber<List<RegionModelResult>>() {
            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();
                // Not-found (2) and error (3) differ by code, but both pass a null list.
                getView().onLoadNearByCities(2, null);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                getView().onLoadNearByCities(3, null);
            }

            @Override
            public void onNext(List<RegionModelResult> regionModelResults) {
                getView().onLoadNearByCities(1, regionModelResults);
            }
        });
        subscriptions.add(subscription);
    }


}
