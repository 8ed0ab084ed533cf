/*
 * Loads one job by the "JOB_ID" bundle value, then sends edited fields for it. getJob stores the
 * fetched model and notifies the view on completion. putJob reads the id from that stored model,
 * so getJob must have delivered a job before putJob is called.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;

import rx.Subscription;

public class EditJobPresenter extends AbsPresenter<EditJobProtocol.View> implements EditJobProtocol.Presenter {
    private String jobId;
    private CompanyDataSource companyDataSource;
    private JobModel job;

    EditJobPresenter(CompanyDataSource companyDataSource) {
        this.companyDataSource = companyDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        jobId = bundle.getString("JOB_ID");
    }

    @Override
    public void getJob() {
        Subscription subscription = companyDataSource.getJob(jobId).compose(RxHelper.<JobModel>applySchedule())
                .subscribe(new RxSubscriber<JobModel>() {
                    @Override
                    public void onNext(JobModel job) {
                        // Only stores the job; the view is told in onComplete and reads it through
                        // getJobModel.
                        EditJobPresenter.this.job = job;
                    }

                    @Override
                    protected void onComplete() {
                        super.onComplete();
                        getView().onGetJobComplete(1);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void putJob(ArrayMap<String, String> param) {
        // The id comes from the fetched model, not from jobId, so the edit targets whichever job
        // getJob stored.
        Subscription subscription = companyDataSource.putJob(job.getJob_id(), param)
                .compose(RxHelper.<JobModel>applySchedule())
                .subscribe(new RxSubscriber<JobModel>() {
                    @Override
                    public void onNext(JobModel jobModel) {
                        // The returned model is not read; the view gets result 3 whenever a reply
                        // arrives.
                        getView().onPutJobComplete(3);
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

    @Override
    public JobModel getJobModel() {
        return job;
    }
}
