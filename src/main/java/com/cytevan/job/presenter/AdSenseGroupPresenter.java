/*
 * Loads the ad slots for one resource-slot code and keeps the ads of the first returned group in a
 * list that the view reads after it is told of success. loadAdSenseGroups subscribes through the
 * RxHelper schedule and adds the subscription to the inherited subscriptions set. A non-empty
 * result replaces the list contents and reports status 1. A not-found result reports status 3.
 * Both callbacks return early once isFinished() is true.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * @description 广告位数据 Presenter
 */
public class AdSenseGroupPresenter<V extends AdsProtocol.View> extends AbsPresenter<V> implements AdsProtocol.Presenter<V> {

    private ResourceSlotDataSource resourceSlotDataSource;
    /**
     * getAdSenseGroupModelList returns this list itself, not a copy, so the view sees each clear
     * and refill in place.
     */
    private List<AdSenseModel> adSenseModels = new ArrayList<>();

    AdSenseGroupPresenter(ResourceSlotDataSource resourceSlotSource) {
        this.resourceSlotDataSource = resourceSlotSource;
    }

    @Override
    public List<AdSenseModel> getAdSenseGroupModelList() {
        return adSenseModels;
    }

    @Override
    public void loadAdSenseGroups(String fieldCode) {
        Subscription subscription = resourceSlotDataSource.loadAdSenseGroup(fieldCode)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<List<AdSenseGroupModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        if (isFinished()) return;
                        // Status 3 goes to the view after the parent's not-found handling runs,
                        // and the current ads are left untouched.
                        getView().onAdSenseGroupSuccess(3);
                    }

                    @Override
                    public void onNext(List<AdSenseGroupModel> displacementModels) {
                        if (isFinished()) return;
                        // An empty or missing result sends no callback and keeps the previous ads,
                        // because the clear below only runs for a non-empty result.
                        if (!XUtil.isEmpty(displacementModels)) {
                            adSenseModels.clear();
                            // Only the first group is read; any further groups in the result are
                            // ignored.
                            AdSenseGroupModel adSenses = displacementModels.get(0);
                            adSenseModels.addAll(adSenses.getAdsenses());
                            getView().onAdSenseGroupSuccess(1);
                        }
                    }
                });
        subscriptions.add(subscription);
    }


}
