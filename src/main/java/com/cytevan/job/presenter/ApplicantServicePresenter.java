/*
 * Supplies a job seeker's service figures: the own refresh count, a poster URL and a privilege
 * card count. The recruitment-related model is fetched lazily from the job data source and cached.
 * A RecruitmentRelatedChangedEvent drops the cache and asks the view to refresh, so the view's
 * next reads fetch fresh data. The presenter registers with the default EventBus in initData, at
 * most once thanks to the isRegistered check, and unregisters in clear. Events therefore reach
 * onEvent only between those two calls.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.ypy.eventbus.EventBus;

/**
 * 求职者服务内容
 *
 */
public class ApplicantServicePresenter extends AbsPresenter<ApplicantServiceProtocol.View> implements ApplicantServiceProtocol.Presenter {

    private JobDataSource jobDataSource;
    private ResumeDataSource resumeDataSource;
    /**
     * This is the cache for getRecruitmentRelated; it is reset to null by initialize.
     */
    private RecruitmentRelatedModel recruitmentRelated;

    ApplicantServicePresenter(JobDataSource jobSource, ResumeDataSource resumeSource) {
        this.jobDataSource = jobSource;
        this.resumeDataSource = resumeSource;
    }

    private void initialize() {
        recruitmentRelated = null;
    }

    /**
     * A null result is not cached, so each call queries the data source again until it returns a
     * model.
     */
    private RecruitmentRelatedModel getRecruitmentRelated() {
        if (recruitmentRelated == null)
            recruitmentRelated = jobDataSource.getRecruitmentRelated();
        return recruitmentRelated;
    }

    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
        super.clear();
    }

    @Override
    public int getOwnRefreshTimes() {
        // This value is not cached; each call asks the resume data source.
        return resumeDataSource.getOwnRefreshTimes();
    }

    @Override
    public String getPosterUrl() {
        // Returns the empty string if the model, its resume or the snapshot URL is missing or
        // empty. Once the model is cached, the repeated getRecruitmentRelated calls return the
        // same object.
        return getRecruitmentRelated() == null || getRecruitmentRelated().getResume() == null || !XTextUtil.isNotEmpty(getRecruitmentRelated().getResume().getSnapshot_h5_url()) ?
               "" : getRecruitmentRelated().getResume().getSnapshot_h5_url();
    }

    @Override
    public int getPrivilegeCardCount() {
        // -1 means no model could be obtained, which keeps it apart from a real count of zero
        // cards.
        return getRecruitmentRelated() != null ? getRecruitmentRelated().getValid_cards_count() : -1;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 招聘相关数据变化时，重新获取数据并刷新服务信息
     * @param event 招聘相关数据变化事件
     */
    public void onEvent(RecruitmentRelatedChangedEvent event) {
        // The cache is cleared before the view refreshes, so the view's getter calls reach the
        // data source again.
        initialize();
        getView().refreshServiceInfo();
    }

}
