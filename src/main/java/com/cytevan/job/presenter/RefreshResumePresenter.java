/*
 * Drives a screen that refreshes a resume by choosing which resume to show, loading it and posting
 * a refresh request, and it reports each outcome to the view. A target resume may come from the
 * saved bundle in initData. loadResume uses that target directly or asks the data source for the
 * user's resume. refresh posts a request whose returned resume replaces the stored one. Both
 * network paths go through RxHelper.applySchedule, show a loading message when started, dismiss it
 * in onFinally, and register their subscription with the inherited subscriptions collection, and
 * newestResume holds the result that getResume returns.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;

import rx.Subscription;

public class RefreshResumePresenter extends AbsPresenter<RefreshResumeProtocol.View> implements RefreshResumeProtocol.Presenter {

    /** 需要被刷新简历，为null时则刷新当前用户简历 */
    private ResumeModel targetResume;

    /** 最新简历 */
    private ResumeModel newestResume;

    /**
     * Provides the remaining refresh count, the user's resume and the refresh request; set only by
     * the constructor.
     */
    private ResumeDataSource resumeDataSource;

    /**
     * Package-private, so only classes in this package can construct it.
     */
    RefreshResumePresenter(ResumeDataSource resumeDataSource){
        this.resumeDataSource = resumeDataSource;
    }

    @Override
    public boolean enableRefresh() {
        // True only for a positive remaining count; 0 remaining refreshes disables refreshing.
        return this.resumeDataSource.getOwnRefreshTimes() > 0;
    }

    @Override
    public ResumeModel getResume() {
        // Returns null before any load or refresh has produced a resume.
        return this.newestResume;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // A null bundle or one without the key leaves targetResume untouched; initData has to run
        // before loadResume for the target to be used.
        if(savedInstanceState != null && savedInstanceState.containsKey("JobModule:TargetResume"))
            this.targetResume = savedInstanceState.getParcelable("JobModule:TargetResume");

        // A resume with an empty id is treated as no target, so loadResume fetches from the data
        // source instead.
        if(this.targetResume != null && XTextUtil.isEmpty(this.targetResume.getResume_id()))
            this.targetResume = null;

    }

    @Override
    public void loadResume() {

        // A valid target skips the request and the loading message and is reported as loaded
        // immediately.
        if(this.targetResume != null){
            this.newestResume = this.targetResume;
            getView().onLoadResumeSuccess();
            return;
        }

        // Both not-found and error outcomes are reported as onLoadResumeFail, without passing on
        // the code or message.
        Subscription subscription = this.resumeDataSource
                .getUserResume()
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<ResumeModel>() {
                    @Override
                    public void onNext(ResumeModel resumeModel) {
                        newestResume = resumeModel;
                        getView().onLoadResumeSuccess();
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        getView().onLoadResumeFail();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().onLoadResumeFail();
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

        // Stored with the presenter's other subscriptions in the inherited collection.
        this.subscriptions.add(subscription);



    }

    @Override
    public void refresh() {

        // Error toasts are switched off here, so the view is left to present the failure it
        // receives through onRefreshFail.
        RxRetrofit.Builder builder = RxRetrofit.Builder
                .newBuilder(getContext())
                .setErrorToastShown(false);

        // Posts even when a target resume was set, and the returned resume overwrites
        // newestResume.
        Subscription subscription = this.resumeDataSource
                .postResumeRefresh(builder)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<ResumeModel>() {
                    @Override
                    public void onNext(ResumeModel resumeModel) {
                        newestResume = resumeModel;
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
