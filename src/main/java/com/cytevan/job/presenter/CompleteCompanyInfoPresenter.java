/*
 * Sends edited company fields for an existing company and reports the outcome to the view. The
 * params map goes to putUserCompanies under the given id. A non-null reply broadcasts a refresh
 * event, every reply or error ends in onPostCompanyComplete, and a loading dialog is shown while
 * the request runs.
 */
package com.cytevan.job.presenter;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

public class CompleteCompanyInfoPresenter extends AbsPresenter<CompleteCompanyInfoProtocol.View> implements CompleteCompanyInfoProtocol.Presenter {
    private CompanyDataSource companyDataSource;

    CompleteCompanyInfoPresenter(CompanyDataSource companyDataSource) {
        this.companyDataSource = companyDataSource;
    }

    @Override
    public void postJob(String companyId, ArrayMap<String, String> params) {
        Subscription subscription = companyDataSource.putUserCompanies(companyId, params)
                .compose(RxHelper.<CompanyModel>applySchedule())
                .subscribe(new RxSubscriber<CompanyModel>() {
                    @Override
                    public void onNext(CompanyModel companyModel) {
                        // A null reply still reaches the view as success with result 1, but it
                        // skips the refresh event, so EventBus subscribers are not told to reload.
                        if (companyModel != null) {
                            EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                        }
                        getView().onPostCompanyComplete(1);
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        // The message is only logged; the view receives just result 3, without the
                        // error code.
                        XLogUtil.log().e("EDIT==" + message);
                        getView().onPostCompanyComplete(3);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("请稍候...");
                    }
                });

        subscriptions.add(subscription);
    }
}
