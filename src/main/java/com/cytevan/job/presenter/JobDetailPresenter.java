/*
 * Drives a job detail screen: initData pulls the job id and a more-data flag from the launch
 * bundle, loadJob fetches the job together with its company and caches it, and deleteJob sends a
 * status update through the same data source. Both requests stop early with a toast when the id is
 * empty, and both report completion to the view with code 1. After a delete it posts
 * NeedRefreshRecruitmentRelatedEvent, which JobIndexPresenter handles by calling refreshRelated.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.ypy.eventbus.EventBus;

import java.util.Map;

import rx.Subscription;

public class JobDetailPresenter extends AbsPresenter<JobDetailProtocol.View> implements JobDetailProtocol.Presenter{
    private CompanyDataSource companyDataSource;
    /**
     * Stays false unless the bundle sets it; read back through isShowMoreDataEntrance.
     */
    private boolean showMoreDataEntrance=false;
    private String jobId;
    /**
     * Null until loadJob emits a result; getJob returns whatever is held here.
     */
    private JobInnerCompanyModel job;
    JobDetailPresenter(CompanyDataSource companyDataSource) {
        this.companyDataSource = companyDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // A missing key yields an empty id, which makes loadJob and deleteJob toast and return
        // without a request.
        jobId = bundle.getString("JobModule:JobId", "");
        showMoreDataEntrance = bundle.getBoolean("JobModule:IsShowMoreDataEntrance", false);
    }

    @Override
    public void loadJob() {
        if (XTextUtil.isEmpty(jobId)) {
            getView().showToast("职位信息有误，请退出重试。");
            return;
        }

        Subscription subscription = companyDataSource.getJobWithCompany(jobId)
                .compose(RxHelper.<JobInnerCompanyModel>applySchedule())
                .subscribe(new RxSubscriber<JobInnerCompanyModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading("加载中...");
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(JobInnerCompanyModel job) {
                        // Stored before onComplete fires, so the view can read it through getJob
                        // when loadJobComplete arrives.
                        JobDetailPresenter.this.job = job;
                    }

                    @Override
                    protected void onComplete() {
                        super.onComplete();
                        getView().loadJobComplete(1);
                    }

                });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteJob() {
        if (XTextUtil.isEmpty(jobId)) {
            getView().showToast("职位信息有误，请退出重试。");
            return;
        }
        Map<String,String> params = new ArrayMap<>();
        // Deletion is expressed as a putJob update carrying only this status field.
        params.put("status","0");//下架
        Subscription subscription = companyDataSource.putJob(jobId, params)
                .compose(RxHelper.<JobModel>applySchedule())
                .subscribe(new RxSubscriber<JobModel>() {
                    @Override
                    public void onNext(JobModel data) {
                        // Tells listeners, JobIndexPresenter among them, that recruitment data is
                        // stale; this is posted before onJobDeleteComplete reaches the view.
                        EventBus.getDefault().post(new NeedRefreshRecruitmentRelatedEvent());
                    }

                    @Override
                    protected void onComplete() {
                        super.onComplete();

                        getView().onJobDeleteComplete(1);

                    }

                });
        subscriptions.add(subscription);
    }


    @Override
    public boolean isShowMoreDataEntrance() {
        return showMoreDataEntrance;
    }

    @Override
    public JobInnerCompanyModel getJob() {
        return job;
    }

    @Override
    public String getJobId() {
        return jobId;
    }
}
