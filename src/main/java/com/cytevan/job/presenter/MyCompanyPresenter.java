/*
 * Shows the logged-in user's companies and lets a recruiter toggle an active state on the server.
 * The RecruitmentRelatedModel is read from the CacheManager entry
 * "JobModule:CacheKey:RecruitmentRelated" and held in a field. initData registers with EventBus so
 * that a RecruitmentRelatedChangedEvent reloads the model and redraws the companies, and clear
 * unregisters. The toggle sends one request through companyDataSource, wraps it in begin and end
 * calls to the view, and on success updates the button, the held model and a per-user timestamp in
 * shared preferences.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyCompanyPresenter extends AbsPresenter<MyCompanyProtocol.View> implements MyCompanyProtocol.Presenter {
    private CompanyDataSource companyDataSource;
    private UserDataSource userDataSource;

    /**
     * Null until loadRecruitmentRelated has run; getCompanies and onNext both check for null
     * before using it.
     */
    private RecruitmentRelatedModel recruitmentRelated;

    MyCompanyPresenter(CompanyDataSource companyDataSource, UserDataSource userDataSource) {
        this.companyDataSource = companyDataSource;
        this.userDataSource = userDataSource;
    }

    @Override
    public void clear() {
        super.clear();

        // Checking isRegistered lets clear run even when initData never registered this presenter.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public List<CompanyModel> getCompanies() {
        // Both null cases return a fresh empty list, so callers can iterate without their own null
        // check.
        if (recruitmentRelated == null) return new ArrayList<>();

        if (recruitmentRelated.getCompanies() == null) {
            return new ArrayList<>();
        }

        return recruitmentRelated.getCompanies();
    }

    @Override
    public UserModel getLoginUser() {
        return userDataSource.getLoginUser();
    }

    @Override
    public RecruitmentRelatedModel getRecruitmentRelated() {
        return recruitmentRelated;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Registering only when not yet registered lets initData run again without registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public boolean isLogin() {
        return userDataSource.getLoginStatus();
    }

    @Override
    public void loadRecruitmentRelated() {
        recruitmentRelated = (RecruitmentRelatedModel) CacheManager.get(getContext()).getAsObject("JobModule:CacheKey:RecruitmentRelated");
    }

    /**
     * EventBus calls this through its onEvent name for each RecruitmentRelatedChangedEvent posted.
     * The model is reloaded first, so fillCompanies sees the new data.
     */
    public void onEvent(RecruitmentRelatedChangedEvent event) {
        loadRecruitmentRelated();
        getView().fillCompanies();
    }

    @Override
    public void turnOffActiveState() {
        // turnOff passes true and turnOn passes false. The flag goes unchanged to
        // putUserCompaniesDisplayMode, and the button is later set to its negation.
        updateActiveState(true);
    }

    @Override
    public void turnOnActiveState() {
        updateActiveState(false);
    }

    private void updateActiveState(final boolean active) {
        Subscription subscription = companyDataSource.putUserCompaniesDisplayMode(active).compose(RxHelper.<Boolean>applySchedule()).subscribe(new RxSubscriber<Boolean>() {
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
            public void onNext(Boolean aBoolean) {
                // With active true, the button is unchecked and the model is marked active.
                getView().updateActiveButtonCheckState(!active);
                if (recruitmentRelated != null) recruitmentRelated.setIs_active(active);
                String key = "JobModule:SetNotActiveTimeForRecruiter/" + UserDataUtil.getInstance().getUserData().getUid();
                // true removes the stored time. false stores the current time in whole seconds as
                // an int, e.g. 1,700,000,123,456 ms becomes 1,700,000,123, which fits under the
                // int limit of 2,147,483,647.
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
                XToastUtil.showToast("设置失败，请重试！");
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                XToastUtil.showToast("设置失败，请重试！");
            }
        });
        // Kept in the inherited subscriptions collection with the presenter's other requests.
        subscriptions.add(subscription);
    }
}
