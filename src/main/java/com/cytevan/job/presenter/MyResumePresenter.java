/*
 * Shows the user's resume and lets them toggle whether it is displayed, in the same way the
 * company screen does. The RecruitmentRelatedModel comes from the CacheManager entry
 * "JobModule:CacheKey:RecruitmentRelated". Registering with EventBus in initData lets a
 * RecruitmentRelatedChangedEvent reload the model and redraw the resume, and clear unregisters.
 * The toggle sends a display parameter through ResumeDataSource.putResume and on success updates
 * the button, the held model and a per-user timestamp.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

public class MyResumePresenter extends AbsPresenter<MyResumeProtocol.View> implements MyResumeProtocol.Presenter {
    private ResumeDataSource resumeDataSource;

    /**
     * Null until loadRecruitmentRelated has run; onNext checks for null before writing to it.
     */
    private RecruitmentRelatedModel recruitmentRelated;

    MyResumePresenter(ResumeDataSource resumeDataSource) {
        this.resumeDataSource = resumeDataSource;
    }

    @Override
    public void clear() {
        super.clear();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public RecruitmentRelatedModel getRecruitmentRelated() {
        return recruitmentRelated;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void loadRecruitmentRelated() {
        recruitmentRelated = (RecruitmentRelatedModel) CacheManager.get(getContext()).getAsObject("JobModule:CacheKey:RecruitmentRelated");
    }

    public void onEvent(RecruitmentRelatedChangedEvent event) {
        // Reloads and redraws only when getRecruitmentIdentity returns 2. For any other identity
        // the event is ignored and the held model stays as it was.
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 2) {
            loadRecruitmentRelated();
            getView().fillResume();
        }
    }

    @Override
    public void turnOffActiveState() {
        // turnOff passes true and turnOn passes false; both the request parameter and the button
        // state are derived from this flag.
        updateActiveState(true);
    }

    @Override
    public void turnOnActiveState() {
        updateActiveState(false);
    }

    private void updateActiveState(final boolean active) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // true maps to display "1" and false to "0", so turnOffActiveState sends "1".
        params.put("display", active ? "1" : "0");

        Subscription subscription = resumeDataSource.putResume(params).compose(RxHelper.<ResumeModel>applySchedule()).subscribe(new RxSubscriber<ResumeModel>() {
            @Override
            public void onStart() {
                super.onStart();
                getView().beginUpdatingActiveState();
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                getView().endUpdatingActiveState();
            }

            @Override
            public void onNext(ResumeModel resumeModel) {
                // The button ends up checked when active was false. The returned ResumeModel
                // itself is not used.
                getView().updateActiveButtonCheckState(!active);
                if (recruitmentRelated != null) recruitmentRelated.setIs_active(active);
                // This applicant key is separate from the recruiter key used for companies, so
                // each role keeps its own time.
                String key = "JobModule:SetNotActiveTimeForApplicant/" + UserDataUtil.getInstance().getUserData().getUid();
                // Setting active removes the saved time. Otherwise the current milliseconds
                // divided by 1000 are stored as an int.
                if (active) {
                    XSharePreferencesUtil.remove(key);
                } else {
                    //记录那个时间被设置为不活跃
                    XSharePreferencesUtil.putInteger(key, (int) (System.currentTimeMillis() / 1000));
                }
            }

            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();
                // No data and errors both show the same retry toast.
                XToastUtil.showToast("设置失败，请重试！");
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                XToastUtil.showToast("设置失败，请重试！");
            }
        });

        subscriptions.add(subscription);
    }
}
