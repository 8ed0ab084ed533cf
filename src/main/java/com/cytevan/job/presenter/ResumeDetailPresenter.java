/*
 * Loads one resume for a detail screen. initData must run first with a non-null bundle, because it
 * takes the resume id and the more-data flag from it. loadResume then fetches the resume and shows
 * loading for the length of the request. It stores the result for getResume and tells the view
 * through loadResumeComplete(1) when the stream completes.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import rx.Subscription;

public class ResumeDetailPresenter extends AbsPresenter<ResumeDetailProtocol.View> implements ResumeDetailProtocol.Presenter {

    private ResumeDataSource resumeDataSource;

    private String resumeId;
    private boolean showMoreDataEntrance;
    /**
     * Null until the request's onNext stores it, so the view should read it after
     * loadResumeComplete.
     */
    private ResumeModel resume;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // Missing keys give "" and false, and an empty id later stops loadResume with a toast.
        resumeId = bundle.getString("JobModule:ResumeId", "");
        showMoreDataEntrance = bundle.getBoolean("JobModule:IsShowMoreDataEntrance", false);
    }

    ResumeDetailPresenter(ResumeDataSource resumeDataSource) {
        this.resumeDataSource = resumeDataSource;
    }

    @Override
    public ResumeModel getResume() {
        return resume;
    }

    @Override
    public String getResumeId() {
        return resumeId;
    }

    @Override
    public boolean isShowMoreDataEntrance() {
        return showMoreDataEntrance;
    }

    @Override
    public void loadResume() {
        // An empty id stops the load before any request or loading indicator.
        if (XTextUtil.isEmpty(resumeId)) {
            getView().showToast("简历信息有误，请退出重试。");
            return;
        }

        Subscription subscription = resumeDataSource.getResume(resumeId)
                .compose(RxHelper.<ResumeModel>applySchedule())
                .subscribe(new RxSubscriber<ResumeModel>() {
                    @Override
                    public void onNext(ResumeModel resumeModel) {
                        resume = resumeModel;
                    }

                    @Override
                    protected void onComplete() {
                        super.onComplete();

                        getView().loadResumeComplete(1);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();

                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                        getView().showLoading();
                    }
                });
        // Added to the inherited subscriptions so it is tracked with the presenter.
        subscriptions.add(subscription);
    }
}
