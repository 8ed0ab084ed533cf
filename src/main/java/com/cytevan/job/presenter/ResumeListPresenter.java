/*
 * Loads pages of resumes into the shared list of the base recruitment presenter, and keeps two
 * extra cards in that list: a city card of type 5 or 6, and a create card of type 7. loadListData
 * takes the filter from loadBaseData and logs it. requestResumes fetches the page and advances
 * nextPageOffset. appendResumeItems wraps the rows and, on refresh, inserts the cards.
 * hasMorePages and notifyLoadResult then update the view. initData registers with EventBus and
 * clear unregisters, so that RecruitmentRelatedChangedEvent can add or remove the create card in
 * place. Several checks read the same cached RecruitmentRelatedModel entry.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.event.RecruitmentRelatedChangedEvent;
import com.cytevan.job.model.ListFilterBean;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ResumeListPresenter extends BaseRecruitmentListPresenter<ResumeListProtocol.View>
        implements ResumeListProtocol.Presenter {

    /**
     * Source of resume pages; used only by requestResumes, while the other data sources go to the
     * base class.
     */
    private ResumeDataSource resumeDataSource;

    ResumeListPresenter(CompanyDataSource companyDataSource,
                        ResourceSlotDataSource resourceSlotDataSource,
                        ResumeDataSource resumeDataSource,
                        JobDataSource jobDataSource){
        super(companyDataSource, resourceSlotDataSource, jobDataSource);
        this.resumeDataSource = resumeDataSource;
    }

    /**
     * Unregisters after the base cleanup, pairing with the registration in initData so onEvent no
     * longer reaches this presenter once it is cleared.
     */
    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads only the cached RecruitmentRelatedModel, with no request; returns null when nothing is
     * cached or the company list is empty.
     */
    public CompanyModel getFirstCompany() {

        CompanyModel company = null;

        CacheManager cacheManager = CacheManager.get(getContext());
        RecruitmentRelatedModel recruitmentRelated =
                (RecruitmentRelatedModel) cacheManager.getAsObject("JobModule:CacheKey:RecruitmentRelated");
        if(recruitmentRelated != null) {
            if(XUtil.isNotEmpty(recruitmentRelated.getCompanies())) {
                company = recruitmentRelated.getCompanies().get(0);
            }
        }

        return company;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The isRegistered guard keeps a single registration when initData runs again for the same
        // presenter.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadListData(final boolean refresh) {

        Subscription subscription = loadBaseData("resume_list_header", refresh, true)
                .flatMap(new Func1<ListFilterBean, Observable<List<ResumeModel>>>() {
                    @Override
                    public Observable<List<ResumeModel>> call(ListFilterBean listFilterBean) {
                        //统计用户行为
                        userTrackerForFilter(listFilterBean, "招聘页");
                        return requestResumes(listFilterBean, refresh);
                    }
                })
                .onTerminateDetach()
                .subscribe(new RxSubscriber<List<ResumeModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        // Header rows are re-added only for a refresh after the first load; the
                        // same guard opens all three callbacks, so headers precede any cards or
                        // resumes appended next.
                        if(refresh && !isFirstLoadData){
                            addHeaderToDataList();
                        }
                        // On refresh this still builds the card rows around an empty body and
                        // shows the empty view; false tells the view there are no more pages.
                        loadImportantCities(refresh);
                        //显示空页面
                        getView().notifyDataSetChange(false);
                        getView().stopRefresh();
                        // Cleared after any outcome, so every later refresh takes the
                        // re-add-header and full-notify paths.
                        isFirstLoadData = false;
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        if(refresh && !isFirstLoadData){
                            addHeaderToDataList();
                        }
                        //加载失败页面
                        getView().onLoadDataFail(false);
                        getView().stopRefresh();
                        isFirstLoadData = false;
                    }

                    @Override
                    public void onNext(List<ResumeModel> resumeModels) {
                        if(refresh && !isFirstLoadData){
                            addHeaderToDataList();
                        }
                        //列表尾插入开始位置
                        int appendStartIndex = (!refresh || isFirstLoadData) ? dataItemList.size() : 0;
                        // An empty page changes nothing here: no rows, no view update, and
                        // isFirstLoadData keeps its value.
                        if (XUtil.isNotEmpty(resumeModels)) {
                            //追加数据到列表中
                            appendResumeItems(resumeModels, refresh);
                            //检查是否有更多页面
                            boolean hasMore = hasMorePages(appendStartIndex, refresh);
                            //通知更新列表内容
                            notifyLoadResult(appendStartIndex, hasMore, refresh);

                            isFirstLoadData = false;

                            getView().stopRefresh();
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * A later refresh notifies the whole list; a first load or load-more reports only the appended
     * range, e.g. 30 rows before and 54 after gives onLoadMainListDataSuccess(30, 24, hasMore).
     */
    private void notifyLoadResult(int appendStartIndex, boolean hasMore, boolean refresh) {
        if(refresh && !isFirstLoadData){
            getView().notifyDataSetChange(hasMore);
        } else{
            int dataCount = dataItemList.size();
            int listCount = dataCount - appendStartIndex;
            getView().onLoadMainListDataSuccess(appendStartIndex, listCount, hasMore);
        }
    }

    /**
     * Assumes pages of 24. On refresh, header rows and the inserted city and create cards are not counted. For
     * example, 27 rows with 2 headers and 1 card give 24, so there are more pages. On load-more,
     * only the rows appended by this page are counted.
     */
    private boolean hasMorePages(int appendStartIndex, boolean refresh) {
        int dataCount = dataItemList.size();
        // Counts the create card only when it sits directly after the header rows, which is where
        // buildAdSenseList and initialize put it.
        int createCardCount = refresh && dataCount > getHeaderItemCount()
                && dataItemList.get(getHeaderItemCount()).getDataType() == 7 ? 1 : 0;
        // smsRemoteCardCount is set by updateImportantCities during the same append. For a
        // load-more starting at 30: 54 rows gives 24 and true, while 50 rows gives 20 and false.
        return  refresh ?
                dataCount - smsRemoteCardCount - createCardCount - getHeaderItemCount() >= 24 :
                dataCount - appendStartIndex >= 24;
    }

    /**
     * True only for a nonzero recruitment identity whose cached first company exists and has jobs;
     * later companies are not checked.
     */
    private boolean hasCompanyWithJobs() {

        boolean isCompanyStaff = XRecruitmentIdentityUtil.getRecruitmentIdentity() != 0;
        if (!isCompanyStaff) {
            return false;
        }

        CacheManager cacheManager = CacheManager.get(getContext());
        RecruitmentRelatedModel recruitmentRelated = (RecruitmentRelatedModel) cacheManager.getAsObject(
                "JobModule:CacheKey:RecruitmentRelated");
        if (recruitmentRelated == null) {
            return false;
        }

        List<CompanyModel> companies = recruitmentRelated.getCompanies();
        if (XUtil.isEmpty(companies)) {
            return false;
        }

        CompanyModel company = companies.get(0);
        if (company == null) {
            return false;
        }

        return XUtil.isNotEmpty(company.getJobs());
    }

    private void updateImportantCities(List<RecruitmentListItemBean> resumeModelList) {
        // Reset first so that a refresh which adds no city card does not leave hasMorePages
        // subtracting a stale 1.
        smsRemoteCardCount = 0;
        if (isImportantCity) {
            return;
        }

        if (hasCompanyWithJobs()) {
            return;
        }

        RecruitmentListItemBean importantCity;
        String identity = UserDataUtil.getInstance().getUserTrackJobIdentity();
        // The tracked identity "无身份" selects card type 5; any other value, including null, selects
        // type 6.
        if ("无身份".equals(identity)) {
            importantCity = new RecruitmentListItemBean<>(null, 5);
        } else {
            importantCity = new RecruitmentListItemBean<>(null, 6);
        }

        // Places the card after the fourth resume, or at the end of a shorter list: 2 resumes give
        // index 2, and 24 give index 4. A create card prepended afterwards shifts it one place
        // further.
        if (resumeModelList.size() <= 4) {
            resumeModelList.add(importantCity);
        } else {
            resumeModelList.add(4, importantCity);
        }

        // Read by hasMorePages so the card is not counted as a resume.
        smsRemoteCardCount = 1;
    }

    /**
     * Returns true when nothing is cached, status is 2, there are no companies, any company has
     * jobs, or no company is displayed. Callers add the create card only when this returns false.
     */
    private boolean shouldShowCreateCard() {
        CacheManager cacheManager = CacheManager.get(getContext());
        RecruitmentRelatedModel recruitmentRelatedModel =
                (RecruitmentRelatedModel) cacheManager.getAsObject(
                        "JobModule:CacheKey:RecruitmentRelated");

        if(recruitmentRelatedModel == null) {
            return true;
        }

        if(recruitmentRelatedModel.getStatus() == 2) {
            return true;
        }

        List<CompanyModel> companies = recruitmentRelatedModel.getCompanies();
        if(XUtil.isEmpty(companies)) {
            return true;
        }

        boolean isCompaniesNoDisplay = true;
        boolean isCompaniesHasNoJobs = true;

        for (CompanyModel company : companies) {
            if(company.isDisplay()) {
                isCompaniesNoDisplay = false;
            }
            if(XUtil.isNotEmpty(company.getJobs())) {
                isCompaniesHasNoJobs = false;
            }
        }

        // Example: one displayed company with no jobs gives false || false, i.e. false, so the
        // card is shown.
        return !isCompaniesHasNoJobs || isCompaniesNoDisplay;
    }

    /**
     * Inserts the create card right after the header rows unless it is already there, logs its
     * appearance, and tells the view about that single position; an empty list is left untouched.
     */
    private void initialize(){
        if(XUtil.isEmpty(dataItemList)){
            return;
        }
        if(dataItemList.size() > getHeaderItemCount()){
            RecruitmentListItemBean recruitmentListItemBean = dataItemList.get(getHeaderItemCount());
            if(recruitmentListItemBean.getDataType() == 7){
                return;
            }
        }
        RecruitmentListItemBean<CompanyModel> adSense = new RecruitmentListItemBean<>(null, 7);
        dataItemList.add(getHeaderItemCount(), adSense);
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").
                action("出现创建职位卡片").
                actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity()).
                isOutpoint("0").
                build());
        getView().addItem(getHeaderItemCount());

    }

    private void removeCreateCard(){
        // Only a type 7 row at the first position after the headers is removed; the view is told
        // that same position.
        if(XUtil.isEmpty(dataItemList) || dataItemList.size() <= getHeaderItemCount()){
            return;
        }
        RecruitmentListItemBean recruitmentListItemBean = dataItemList.get(getHeaderItemCount());
        if(recruitmentListItemBean.getDataType() == 7){
            dataItemList.remove(recruitmentListItemBean);
            getView().removeItem(getHeaderItemCount());
        }
    }

    /**
     * 刷新列表时重置分页并显示空页面
     * @param refresh 是否刷新
     */
    private void loadImportantCities(boolean refresh) {
        if (refresh) {
            // Resets paging, so the next load-more asks for page 0 again.
            nextPageOffset = 0;

            //为数据列表加上空数据
            List<ResumeModel> resumeModels = new ArrayList<>();
            // The empty batch still goes through appendResumeItems so that a refresh inserts the
            // city and create cards.
            appendResumeItems(resumeModels, true);

            addEmptyView();
        }
    }

    /**
     * Used on RecruitmentRelatedChangedEvent to bring the create card in line with the cache
     * without reloading the list.
     */
    private void refreshCreateCard() {

        if (shouldShowCreateCard()) {
            removeCreateCard();
        } else {
            initialize();
        }
    }

    private Observable<List<ResumeModel>> requestResumes(ListFilterBean listFilterBean, final boolean refresh){
        // A refresh always asks for page 0, and a load-more asks for the stored offset.
        int pageIndex = refresh ? 0 : nextPageOffset;

        List<String> orders = Arrays.asList(JobOptionsUtil.getListOrders(getContext()));
        String orderType = "recommend";
        // Only the second order option maps to "latest"; any other value, including one not in the
        // list (index -1), stays "recommend".
        if(orders.indexOf(listFilterBean.getOrderFilter()) == 1){
            orderType = "latest";
        }
        String city = listFilterBean.getCityFilter();

        String district = listFilterBean.getDistrictFilter();

        String jobFilter = listFilterBean.getJobFilter();

        return resumeDataSource.getResumes("", orderType, city, district, jobFilter, "", pageIndex)
                .compose(RxHelper.<List<ResumeModel>>applySchedule())
                .doOnNext((new Action1<List<ResumeModel>>() {
                    @Override
                    public void call(List<ResumeModel> resumeModels) {
                        if(refresh){
                            nextPageOffset = 1;
                        } else {
                            nextPageOffset++;
                        }
                    }
                }));
    }

    /**
     * Each resume becomes a type 3 row. On refresh, the cards are placed into the new batch before
     * it joins dataItemList, so their indices are relative to the batch: the city card is placed
     * first, then the create card at the front.
     */
    private void appendResumeItems(List<ResumeModel> resumeModelList, boolean refresh) {
        List<RecruitmentListItemBean> newDataItemList = new LinkedList<>();

        for (ResumeModel resumeModel : resumeModelList) {
            RecruitmentListItemBean<ResumeModel> item =
                    new RecruitmentListItemBean<>(resumeModel, 3);
            newDataItemList.add(item);
        }

        if (refresh) {
            updateImportantCities(newDataItemList);
            buildAdSenseList(newDataItemList);
        }

        dataItemList.addAll(newDataItemList);
    }

    /**
     * Prepending puts the card directly after the header rows once the batch is appended, which is
     * the position hasMorePages and removeCreateCard check.
     */
    private void buildAdSenseList(List<RecruitmentListItemBean> newDataItemList) {
        if (shouldShowCreateCard()) {
            return;
        }
        RecruitmentListItemBean<CompanyModel> adSense =
                new RecruitmentListItemBean<>(null, 7);
        newDataItemList.add(0, adSense);
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘页").
                action("出现创建职位卡片").
                actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity()).
                isOutpoint("0").
                build());
    }

    /**
     * Called by EventBus for RecruitmentRelatedChangedEvent while registered; the isFinished check
     * keeps it from touching the view after the screen ends.
     */
    public void onEvent(RecruitmentRelatedChangedEvent event){
        if(isFinished()){
            return;
        }
        refreshCreateCard();
    }
}
