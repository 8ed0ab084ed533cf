/*
 * Loads the signed-in user's recruitment related data and tells the rest of the module when it
 * changes. loadRelated reports an outcome code to the view, while refreshRelated runs without any
 * loading UI and only posts RecruitmentRelatedChangedEvent on success. The presenter registers
 * itself on the default EventBus in initData and unregisters in clear; in between, a LoginEvent
 * triggers loadRelated and a NeedRefreshRecruitmentRelatedEvent triggers refreshRelated. Loaded
 * data is read back from jobDataSource rather than kept in this class.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.event_bus.LoginEvent;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.job.R;
import com.cytevan.job.event.NeedRefreshRecruitmentRelatedEvent;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

public class JobIndexPresenter extends AbsPresenter<JobIndexProtocol.View> implements JobIndexProtocol.Presenter {
    private UserDataSource userDataSource;
    private JobDataSource jobDataSource;

    JobIndexPresenter(JobDataSource jobDataSource, UserDataSource userDataSource) {
        this.userDataSource = userDataSource;
        this.jobDataSource = jobDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The check keeps repeated initData calls from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadRelated() {
        // Code 3 is used both for a missing login or user and for a request error, so the view
        // gets the same code in both cases.
        if (!userDataSource.getLoginStatus() || userDataSource.getLoginUser() == null) {
            getView().onLoadRelatedComplete(3);
            return;
        }

        Subscription subscription = jobDataSource.loadRecruitmentRelated()
                .compose(RxHelper.<RecruitmentRelatedModel>applySchedule())
                .subscribe(new RxSubscriber<RecruitmentRelatedModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading(getContext().getResources().getString(R.string.loading));
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(RecruitmentRelatedModel relatedModel) {
                        // Code 1 means data arrived; the view is told before the change event goes
                        // out to other listeners.
                        getView().onLoadRelatedComplete(1);
                        // 发一个数据源刷新的event
                        EventBus.getDefault().post(new RecruitmentRelatedChangedEvent());
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // Code 2 marks the not-found path, kept apart from errors, which send 3.
                        getView().onLoadRelatedComplete(2);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        getView().onLoadRelatedComplete(3);
                    }


                });
        subscriptions.add(subscription);
    }

    @Override
    public RecruitmentRelatedModel getRelated() {
        // Delegates to jobDataSource; onNext does not store the model in this class, so this is
        // the only read path.
        return jobDataSource.getRecruitmentRelated();
    }

    @Override
    public void clearRelate() {
        // Delegates to the data source; nothing is posted or reported to the view.
        jobDataSource.clearRecruitmentRelated();
    }

    @Override
    public void refreshRelated() {
        // Unlike loadRelated, a logged-out user produces no view callback at all.
        if (!userDataSource.getLoginStatus() || userDataSource.getLoginUser() == null) {
            return;
        }

        int recruitmentIdentity = XRecruitmentIdentityUtil.getRecruitmentIdentity();
        // An identity of 0 also skips the refresh; loadRelated has no such check.
        if (recruitmentIdentity == 0) {
            return;
        }

        Subscription subscription = jobDataSource.loadRecruitmentRelated()
                .compose(RxHelper.<RecruitmentRelatedModel>applySchedule())
                .subscribe(new RxSubscriber<RecruitmentRelatedModel>() {
                    // No loading indicator or completion code here; success is signalled only
                    // through the event.
                    @Override
                    public void onNext(RecruitmentRelatedModel relatedModel) {
                        // 发一个数据源刷新的event
                        EventBus.getDefault().post(new RecruitmentRelatedChangedEvent());
                    }


                });
        subscriptions.add(subscription);
    }

    /**
     * 登录后重新加载人才相关信息
     */
    public void onEvent(LoginEvent event) {
        // Runs the full load, with its loading indicator and completion code.
        loadRelated();
    }

    /**
     * 刷新人才相关信息
     */
    public void onEvent(NeedRefreshRecruitmentRelatedEvent event) {
        XLogUtil.log().i("JobIndexPresenter receive event to refresh recruitment related");
        // Reached, for example, after JobDetailPresenter deletes a job.
        refreshRelated();
    }

}
