/*
 * Drives a screen that refreshes a company record by choosing which company to show, loading it
 * and posting a refresh request, and it reports each outcome to the view. initData may read a
 * target company from the saved bundle. loadNewestCompany then either reuses that target or
 * fetches the latest company from the data source. refresh posts a request, and the company it
 * returns replaces the stored one. Both asynchronous paths use RxHelper.applySchedule, show a
 * loading message on start, dismiss it in onFinally, and add their subscription to the inherited
 * subscriptions collection, while newestCompany is the shared result read through
 * getNewestCompany.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import rx.Subscription;

public class RefreshCompaniesPresenter extends AbsPresenter<RefreshCompaniesProtocol.View> implements RefreshCompaniesProtocol.Presenter {

    /**
     * Supplies the remaining refresh count, the latest company and the refresh request; assigned
     * once in the constructor.
     */
    private CompanyDataSource companyDataSource;

    /** 需要被刷新的公司，为null时则刷新当前用户公司 */
    private CompanyModel targetCompany;

    /** 最新公司信息 */
    private CompanyModel newestCompany;

    /**
     * Package-private, so only code in this package can create the presenter.
     */
    RefreshCompaniesPresenter(CompanyDataSource companyDataSource){
        this.companyDataSource = companyDataSource;
    }

    @Override
    public boolean enableRefresh() {
        // Refresh is allowed only while the remaining count is positive; a count of 0 gives false.
        return this.companyDataSource.getOwnRefreshTimes() > 0;
    }

    @Override
    public CompanyModel getNewestCompany() {
        // Null until a target is reused or a load or refresh delivers a company.
        return this.newestCompany;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Only a bundle holding this key sets targetCompany; a null bundle leaves it unchanged, so
        // initData must run before loadNewestCompany for a target to apply.
        if(savedInstanceState != null && savedInstanceState.containsKey("JobModule:TargetCompany"))
            this.targetCompany = savedInstanceState.getParcelable("JobModule:TargetCompany");

        // A target whose company id is empty is dropped, so loading falls back to the data-source
        // fetch instead of showing a company without an id.
        if(this.targetCompany != null && XTextUtil.isEmpty(this.targetCompany.getCompany_id()))
            this.targetCompany = null;

    }

    @Override
    public void loadNewestCompany() {

        // With a valid target, no request is made and no loading message is shown; the target
        // becomes the newest company and success is reported at once.
        if(this.targetCompany != null){
            this.newestCompany = this.targetCompany;
            getView().onLoadNewestCompanySuccess();
            return;
        }

        // A not-found result and an error both end in onLoadNewestCompanyFail, which carries no
        // code or message.
        Subscription subscription = this.companyDataSource
                .getNewestCompany()
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<CompanyModel>() {
                    @Override
                    public void onNext(CompanyModel companyModel) {
                        newestCompany = companyModel;
                        getView().onLoadNewestCompanySuccess();
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        getView().onLoadNewestCompanyFail();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().onLoadNewestCompanyFail();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("\u52a0\u8f7d\u4e2d...");
                    }
                });

        // Held in the inherited subscriptions collection together with any refresh subscription
        // this presenter starts.
        this.subscriptions.add(subscription);

    }

    @Override
    public void refresh() {

        // The error toast is turned off for this request, and the view gets the code and message
        // through onRefreshFail instead.
        RxRetrofit.Builder builder = RxRetrofit.Builder
                .newBuilder(getContext())
                .setErrorToastShown(false);

        // The refresh posts whether or not a target company was set, and the company it returns
        // overwrites newestCompany.
        Subscription subscription = this.companyDataSource
                .postCompaniesRefresh(builder)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<CompanyModel>() {
                    @Override
                    public void onNext(CompanyModel companyModel) {
                        newestCompany = companyModel;
                        getView().onRefreshSuccess();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().onRefreshFail(code, msg);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("\u52a0\u8f7d\u4e2d...");
                    }
                });

        this.subscriptions.add(subscription);

    }

}
