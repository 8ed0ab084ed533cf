package com.cytevan.presenter;

import android.support.annotation.NonNull;

import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Pages companies for the current city into dataList, which the view reads through getDataList.
 */
public class CompanyListPresenter extends BasePresenterImpl<CompanyListProtocol.View> implements CompanyListProtocol.Presenter
{

    private List<RecruitmentListItemBean> dataList = new ArrayList<>();
    private int pageIndex;
    private CompanyDataSource dataSource;

    public CompanyListPresenter(@NonNull CompanyListProtocol.View view)
    {
        super(view);
        dataSource = DataSourceFactory.createCompanyDataSource(view.getContext());
    }

    @Override
    public void loadCompanyList(final boolean refresh)
    {
        // A refresh restarts at page 0. The counter only moves on in doOnNext once a page has
        // arrived.
        if (refresh) pageIndex = 0;

        Subscription subscription = dataSource
                .getCompanies("", "", getCity(), "", "", "", pageIndex)
                .compose(RxHelper.<List<CompanyModel>>applySchedule())
                .doOnNext(new Action1<List<CompanyModel>>()
                {
                    @Override
                    public void call(List<CompanyModel> companyModelList)
                    {
                        updatePageIndex(companyModelList);
                    }

                    private void updatePageIndex(List<CompanyModel> companyModelList)
                    {
                        // After a refresh page 0 is loaded, so the next request is 1; otherwise
                        // the next page. Example: refresh sets 1, then two load-mores request 1
                        // and 2 and leave 3.
                        if (refresh) pageIndex = 1;
                        else pageIndex++;
                    }
                })
                .subscribe(new RxSubscriber<List<CompanyModel>>()
                {
                    @Override
                    public void onNext(List<CompanyModel> companyModelList)
                    {
                        handleCompanyList(companyModelList);
                    }

                    private void handleCompanyList(List<CompanyModel> companyModelList)
                    {
                        // Results arriving after the presenter has finished are dropped, so the
                        // view is not called.
                        if (!CompanyListPresenter.this.isFinished())
                        {
                            if (refresh) refreshCompanies(companyModelList);
                            else appendCompanies(companyModelList);
                        }
                    }

                    @Override
                    protected void onDataNotFound()
                    {
                        super.onDataNotFound();
                        if (!CompanyListPresenter.this.isFinished())
                        {
                            if (refresh)
                            {
                                dataList.clear();
                                // An empty refresh leaves exactly one item, with a null company.
                                RecruitmentListItemBean item = new RecruitmentListItemBean(null, 0);
                                dataList.add(item);
                            }
                            // Status 2 is sent for both empty refresh and empty load-more; only a
                            // refresh changes dataList.
                            CompanyListPresenter.this.getView().onRefreshCompanyListComplete(2);
                        }
                    }

                });
        compositeSubscription.add(subscription);
    }

    private void appendCompanies(List<CompanyModel> companyModelList)
    {
        // The old size is the insert start. With 20 rows and 10 new, the view gets (1, 20, 10).
        int lastSize = dataList.size();
        for (CompanyModel companyModel : companyModelList)
        {
            RecruitmentListItemBean item = new RecruitmentListItemBean(companyModel, 0);
            dataList.add(item);
        }
        getView().onLoadMoreCompanyComplete(1, lastSize, companyModelList.size());
    }

    private void refreshCompanies(List<CompanyModel> companyModelList)
    {
        // A refresh replaces the whole list instead of merging.
        dataList.clear();
        for (CompanyModel companyModel : companyModelList)
        {
            RecruitmentListItemBean item = new RecruitmentListItemBean(companyModel, 0);
            dataList.add(item);
        }
        getView().onRefreshCompanyListComplete(1);
    }

    @Override
    public List<RecruitmentListItemBean> getDataList()
    {
        return dataList;
    }

    @Override
    public String getCity()
    {
        // Uses the fixed country-wide value when there is no cached location or its city is empty.
        LocationModel locationModel = BaiDuMapUtilInit.getInstance().getMapCache();
        if (locationModel != null && XTextUtil.isNotEmpty(locationModel.getCity()))
            return locationModel.getCity();
        else return "全国";
    }

}
