/*
 * Serves the recruiter service screen its refresh count, poster URL and privilege card count, read
 * from a RecruitmentRelatedModel that is fetched lazily and cached. initData registers the
 * presenter on the default EventBus. A RecruitmentRelatedChangedEvent drops the cache and asks the
 * view to refresh, so the next getter fetches the model again. clear unregisters the presenter
 * before the base cleanup runs.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.UserDataSource;
import com.ypy.eventbus.EventBus;

public class RecruiterServicePresenter extends AbsPresenter<RecruiterServiceProtocol.View> implements RecruiterServiceProtocol.Presenter {

    private JobDataSource jobDataSource;
    private CompanyDataSource companyDataSource;
    private UserDataSource userDataSource;
    /**
     * Acts as a cache. While it is null, each getter calls the job source synchronously, so a null
     * result is fetched again on the next call.
     */
    private RecruitmentRelatedModel recruitmentRelated;

    RecruiterServicePresenter(CompanyDataSource companyDataSource
            , JobDataSource jobDataSource
            , UserDataSource userDataSource) {
        this.jobDataSource = jobDataSource;
        this.companyDataSource = companyDataSource;
        this.userDataSource = userDataSource;
    }

    private void initialize() {
        // Clearing the cache is enough to force a reload, because every getter goes through
        // getRecruitmentRelated.
        recruitmentRelated = null;
    }

    private RecruitmentRelatedModel getRecruitmentRelated() {
        if (recruitmentRelated == null) {
            recruitmentRelated = jobDataSource.getRecruitmentRelated();
        }
        return recruitmentRelated;
    }

    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
        super.clear();
    }

    @Override
    public int getOwnRefreshTimes() {
        return companyDataSource.getOwnRefreshTimes();
    }

    @Override
    public String getPosterUrl() {
        // only a logged-in company recruiter (identity 1) has a poster
        if (getRecruitmentRelated() != null
                && userDataSource.getLoginStatus()
                && XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1
                && XUtil.isNotEmpty(getRecruitmentRelated().getCompanies())
                && getRecruitmentRelated().getCompanies().get(0) != null
                && XTextUtil.isNotEmpty(getRecruitmentRelated().getCompanies().get(0).getSnapshot_h5_url())) {
            return getRecruitmentRelated().getCompanies().get(0).getSnapshot_h5_url();
        }
        // Returns an empty string rather than null when any condition fails, e.g. a logged-in
        // recruiter with identity 2 or an empty company list.
        return "";
    }

    @Override
    public int getPrivilegeCardCount() {
        if(getRecruitmentRelated()!=null){
            return getRecruitmentRelated().getValid_cards_count();
        }
        // -1 tells the view that no recruitment model could be obtained; a count of 0 means the
        // model exists but has no valid cards.
        return -1;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The isRegistered check keeps a second initData call from registering the presenter
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type.
     */
    public void onEvent(RecruitmentRelatedChangedEvent info) {
        initialize();
        getView().refreshServiceInfo();
    }
}
