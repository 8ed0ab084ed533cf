/*
 * Loads the privilege card categories the user owns from JobDataSource and keeps them in a list
 * that the view reads through getCardCategories. Each load ends with one status callback that
 * tells success, no data and error apart.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.job.model.PrivilegeCardCategoryModel;
import com.cytevan.job.model.repository.datasource.JobDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 *  我拥有的套卡列表的presenter
 */
public class OwnPrivilegeCardListPresenter extends AbsPresenter<OwnPrivilegeCardListProtocol.View> implements OwnPrivilegeCardListProtocol.Presenter {

    /**
     * getCardCategories returns this same list, which is refilled in place, so a view holding it
     * sees new data after a successful load.
     */
    private List<PrivilegeCardCategoryModel> cardCategories = new ArrayList<>();

    private JobDataSource jobDataSource;

    OwnPrivilegeCardListPresenter(JobDataSource jobDataSource) {
        this.jobDataSource = jobDataSource;
    }

    @Override
    public List<PrivilegeCardCategoryModel> getCardCategories() {
        return cardCategories;
    }

    @Override
    public void loadCardCategories() {
        Subscription subscription = jobDataSource.getPrivilegeCardCategories().compose(RxHelper.<List<PrivilegeCardCategoryModel>>applySchedule()).subscribe(new RxSubscriber<List<PrivilegeCardCategoryModel>>() {
            @Override
            public void onNext(List<PrivilegeCardCategoryModel> privilegeCardCategories) {
                // Clearing before adding makes repeated loads replace the entries rather than
                // append. On no data or error the previous contents stay.
                cardCategories.clear();
                cardCategories.addAll(privilegeCardCategories);
                // 1: 成功
                getView().onLoadCardCategoriesComplete(1);
            }

            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();
                // 2: 无数据
                getView().onLoadCardCategoriesComplete(2);
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // 3: 出错
                getView().onLoadCardCategoriesComplete(3);
            }
        });
        // Tracked in the inherited subscriptions collection.
        subscriptions.add(subscription);
    }
}
