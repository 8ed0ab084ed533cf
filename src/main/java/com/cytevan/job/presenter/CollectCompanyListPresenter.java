/*
 * Loads the user's collected companies in pages of 24 and deletes single entries, keeping
 * everything in one list that the view reads directly. loadCollectCompanyList works out the offset
 * from pageIndex. It updates pageIndex in doOnNext, before the subscriber sees the page, and
 * reports status 1 for data and 2 for no data. deleteCollectCompany removes the company once the
 * data source confirms and reports 1 or 3. Subscriptions join the inherited set, and the callbacks
 * return early once isFinished() is true.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CollectCompanyListPresenter extends AbsPresenter<CollectCompanyListProtocol.View> implements CollectCompanyListProtocol.Presenter {

    private CompanyDataSource companyDataSource;
    private List<CompanyModel> companyList = new ArrayList<>();
    /**
     * This counts the pages loaded so far, and it sets the offset of the next non-refresh load.
     */
    private int pageIndex;

    CollectCompanyListPresenter(CompanyDataSource companySource) {
        this.companyDataSource = companySource;
    }

    @Override
    public void deleteCollectCompany(final int position) {
        // The company object is captured now, and an out-of-range position throws
        // IndexOutOfBoundsException here before any request is made.
        final CompanyModel company = companyList.get(position);
        Subscription subscription = companyDataSource.deleteCollectCompany(company.getCompany_id()).compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean deleteSuccess) {
                        if (isFinished()) return;
                        if (deleteSuccess) {
                            // Removal is by object, not index, so it still hits the right entry
                            // even if the list shifted while the request was running.
                            companyList.remove(company);
                        }
                        // Status 1 means deleted and 3 means the data source declined; the list is
                        // only changed on 1.
                        getView().onDeleteCollectCompanyComplete(deleteSuccess ? 1 : 3);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public List<CompanyModel> getCompanyList() {
        return companyList;
    }

    @Override
    public void loadCollectCompanyList(final boolean isRefresh) {
        // For example, after a refresh pageIndex is 1, so the next page uses offset 24. pageIndex
        // then becomes 2, and the page after that uses offset 48.
        int offset = isRefresh ? 0 : pageIndex * 24;
        Subscription subscription = companyDataSource.getCollectCompanies(offset, 24)
                .compose(RxHelper.applySchedule())
                .doOnNext(new Action1<List<CompanyModel>>() {
                    @Override
                    public void call(List<CompanyModel> companyModels) {
                        // This runs for every emitted page, including an empty one. A refresh
                        // clears the list and sets pageIndex to 1 before onNext, and a non-refresh
                        // advances pageIndex even when the page is empty.
                        if (isRefresh) {
                            companyList.clear();
                            pageIndex = 1;
                        } else {
                            pageIndex ++;
                        }
                    }
                })
                .subscribe(new RxSubscriber<List<CompanyModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        if (isFinished()) return;
                        // A not-found refresh empties the list and resets paging, while a
                        // not-found next page keeps what is loaded. Both report status 2.
                        if (isRefresh) {
                            companyList.clear();
                            pageIndex = 0;
                        }
                        getView().onLoadCollectCompanyListComplete(2);
                    }

                    @Override
                    public void onNext(List<CompanyModel> companyModelList) {
                        if (isFinished()) return;
                        // An empty page adds nothing; it sends no callback unless it is a refresh.
                        if (!XUtil.isEmpty(companyModelList)) {
                            companyList.addAll(companyModelList);
                            getView().onLoadCollectCompanyListComplete(1);
                        } else if (isRefresh) {
                            // This undoes the pageIndex of 1 set in doOnNext, so a later load
                            // starts again from offset 0.
                            pageIndex = 0;
                            getView().onLoadCollectCompanyListComplete(2);
                        }
                    }

                });
        subscriptions.add(subscription);
    }

}
