/*
 * Posts a new job under a company whose id comes from the launch bundle. A non-null reply
 * broadcasts a refresh event and reports success with 1. Errors pass the server code to the view,
 * and a loading dialog covers the request.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

public class CreateJobPresenter extends AbsPresenter<CreateJobProtocol.View> implements CreateJobProtocol.Presenter {
    private CompanyDataSource companyDataSource;
    private String companyId;

    CreateJobPresenter(CompanyDataSource companyDataSource) {
        this.companyDataSource = companyDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null) {
            // Stays null when the bundle is null or lacks the key; postJob sends whatever value is
            // here.
            companyId = bundle.getString("Key_CompanyId");
        }
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public void postJob(JobModel model) {
        final Subscription subscription = companyDataSource.postJob(companyId, model)
                .compose(RxHelper.<JobModel>applySchedule())
                .subscribe(new RxSubscriber<JobModel>() {
                    @Override
                    public void onNext(JobModel job) {
                        // A null reply produces neither the event nor a success callback.
                        if (job != null) {
                            // The event is posted before the view callback, so EventBus
                            // subscribers for recruitment changes are notified first.
                            EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                            getView().onPostJobComplete(1);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        getView().onPostJobError(errorCode);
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
