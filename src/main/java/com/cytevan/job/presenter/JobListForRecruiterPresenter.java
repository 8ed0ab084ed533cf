/*
 * Pages through a filtered list of companies for a recruiter, combining its own list logic with an
 * ads presenter and a filter presenter that it holds. Lifecycle calls (initData, takeView, reset,
 * clear) are forwarded to both helpers, and the filter and ad getters and setters delegate to
 * them, so filters set on filterPresenter feed the next getCompanies request. loadData either
 * restarts at page 0 or advances pageIndex, and results are appended to companies, which getData
 * hands to the view.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class JobListForRecruiterPresenter extends AbsPresenter<JobListForRecruiterProtocol.View> implements JobListForRecruiterProtocol.Presenter {
    private AdsProtocol.Presenter<AdsProtocol.View> adsPresenter;
    private ListFilterProtocol.Presenter<ListFilterProtocol.View> filterPresenter;
    private CompanyDataSource companyDataSource;
    /**
     * Starts at -1 so that a first loadData(false) requests page 0 after the increment.
     */
    private int pageIndex = -1;
    /**
     * getData returns this list itself, so the view sees each append and clear directly.
     */
    private List<CompanyModel> companies = new ArrayList<>();

    JobListForRecruiterPresenter(AdsProtocol.Presenter<AdsProtocol.View> adsPresenter,
                                 ListFilterProtocol.Presenter<ListFilterProtocol.View> filterPresenter,
                                 CompanyDataSource companyDataSource) {
        this.adsPresenter = adsPresenter;
        this.filterPresenter = filterPresenter;
        this.companyDataSource = companyDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        adsPresenter.initData(bundle);
        filterPresenter.initData(bundle);
    }

    @Override
    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // The index moves before the request is sent; a failed later page rolls it back.
            pageIndex = 0;
        } else {
            pageIndex++;
        }

        // Only city, district, job filter and page are set; the other three string arguments are
        // empty.
        Subscription subscription = companyDataSource.getCompanies(
                "",
                "",
                getCityFilter(),
                filterPresenter.getDistrictFilter(),
                filterPresenter.getJobFilter(),
                "",
                pageIndex)
                .compose(RxHelper.<List<CompanyModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CompanyModel>>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (!isRefresh) {
                            // A refresh needs no rollback since its index is already 0.
                            pageIndex--;
                        }
                        getView().onLoadDataComplete(3, false);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // Skips all list and view updates when isFinished() reports true.
                        if (isFinished()) {
                            return;
                        }
                        if (isRefresh) {
                            // A refresh with no data still empties the list and reports code 1
                            // with no more pages; a later page with no data reports code 2 and
                            // keeps what is shown.
                            initialize();
                            getView().onLoadDataComplete(1, false);
                        } else {
                            getView().onLoadDataComplete(2, false);
                        }
                    }

                    @Override
                    public void onNext(List<CompanyModel> companies) {
                        if (isFinished()) {
                            return;
                        }
                        if (isRefresh) {
                            // Old items are cleared only once the new page has arrived, so a
                            // refresh keeps showing the previous list until then.
                            initialize();
                        }

                        JobListForRecruiterPresenter.this.companies.addAll(companies);
                        // A full page is taken as 24 items: 24 returned means more may follow,
                        // while 23 or fewer ends paging.
                        getView().onLoadDataComplete(1, companies.size() >= 24);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Empties the list, resets pageIndex to 0 and has the view redraw; called only from refresh
     * paths.
     */
    private void initialize() {
        companies.clear();
        pageIndex = 0;
        getView().notifyDataSetChange();
    }

    @Override
    public List<CompanyModel> getData() {
        return companies;
    }

    @Override
    public void clear() {
        super.clear();
        adsPresenter.clear();
        filterPresenter.clear();
    }

    @Override
    public void loadAdSenseGroups(String screenId) {
        adsPresenter.loadAdSenseGroups(screenId);
    }

    @Override
    public List<AdSenseModel> getAdSenseGroupModelList() {
        return adsPresenter.getAdSenseGroupModelList();
    }

    @Override
    public void setCityFilter(String cityFilter) {
        filterPresenter.setCityFilter(cityFilter);
    }

    @Override
    public String getCityFilter() {
        return filterPresenter.getCityFilter();
    }

    @Override
    public void setDistrictFilter(String districtFilter) {
        filterPresenter.setDistrictFilter(districtFilter);
    }

    @Override
    public String getDistrictFilter() {
        return filterPresenter.getDistrictFilter();
    }

    @Override
    public void setJobFilter(String jobFilter) {
        filterPresenter.setJobFilter(jobFilter);
    }

    @Override
    public String getJobFilter() {
        return filterPresenter.getJobFilter();
    }

    @Override
    public void takeView(JobListForRecruiterProtocol.View view) {
        super.takeView(view);
        // The same view object is handed to both helpers, which works because the View interface
        // extends both of their view types.
        adsPresenter.takeView(view);
        filterPresenter.takeView(view);
    }

    @Override
    public void reset() {
        super.reset();
        adsPresenter.reset();
        filterPresenter.reset();
    }

    @Override
    public void loadFilter() {
        filterPresenter.loadFilter();
    }
}
