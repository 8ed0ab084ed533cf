/*
 * Runs the screen for one recruitment activity, whose id comes from the start Bundle. loadActivity
 * pairs the activity details with the region list, settles the city, district and job filters, and
 * fetches the first page of companies. It then rebuilds two lists for the view: headerItems holds
 * the head ad items with the privilege card item last, and data holds company rows and foot ads.
 * loadJobs reuses the stored filters and page counter to refresh or append company rows, and
 * receiverPrivilegeCard marks the last header item as received. Accessors return false or "" until
 * an activity has loaded.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.CombineBean;
import com.cytevan.job.CombineBean3;
import com.cytevan.job.model.PrivilegeCardActivityModel;
import com.cytevan.job.model.RecruitmentActivityModel;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.utils.JobOptionsUtil;
import com.cytevan.job.utils.PrivilegeCardConfig;
import com.cytevan.job.view.adapter.activity.ActivityDataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class JobActivityPresenter extends AbsPresenter<JobActivityProtocol.View> implements JobActivityProtocol.Presenter {
    private JobDataSource jobDataSource;
    private CompanyDataSource companyDataSource;
    /**
     * Null until the combine step of loadActivity stores the server result, so every accessor and
     * item builder below checks it first.
     */
    private RecruitmentActivityModel activityModel;

    /** 目标城市 */
    private String targetCity = "";
    /** 目标区域 */
    private String targetDistrict = "";
    /** 目标职位 */
    private String targetJob = "";

    /** 城市下的区域列表 */
    private List<String> districts = new ArrayList<>();
    /** 列表 */
    private List<String> jobs = new ArrayList<>();

    /**
     * Body rows shown by the view: company items, then foot ads when the last page is reached, or
     * a single empty item when there are no companies.
     */
    private List<ActivityDataItem> data = new ArrayList<>();
    /**
     * Header rows: head ad items first, then the privilege card item, which receiverPrivilegeCard
     * relies on being last.
     */
    private List<ActivityDataItem> headerItems = new ArrayList<>();
    private String activityId;
    /** 列表轮数 */
    private int page = -1;

    JobActivityPresenter(CompanyDataSource companyDataSource, JobDataSource jobDataSource) {
        this.jobDataSource = jobDataSource;
        this.companyDataSource = companyDataSource;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null) {
            // With no bundle, activityId stays null and loadActivity stops at its empty check.
            activityId = bundle.getString("JobModule:ActivityId", "");
        }
    }

    @Override
    public String getActivityTitle() {
        if (activityModel != null && XTextUtil.isNotEmpty(activityModel.getTitle())) {
            return activityModel.getTitle();
        }
        return "";
    }

    @Override
    public String getActivityBackgroundColor() {
        if (activityModel != null && XTextUtil.isNotEmpty(activityModel.getBackground_color())) {
            return activityModel.getBackground_color();
        }
        return "";
    }

    @Override
    public boolean isShowBottomBtn() {
        return activityModel != null && activityModel.isDisplay_bottom_button();
    }

    @Override
    public boolean isShowJobList() {
        return activityModel != null && activityModel.isNeed_data_source();
    }

    @Override
    public boolean isShowSelector() {
        // The filter bar needs both a job list and the filter flag, so an activity without a job
        // list never shows filters.
        return activityModel != null && activityModel.isNeed_data_source() && activityModel.isNeed_filter();
    }

    @Override
    public List<ActivityDataItem> getData() {
        return data;
    }

    @Override
    public List<ActivityDataItem> getHeaderItemList() {
        return headerItems;
    }

    @Override
    public boolean isPrivilegeCardFitIdentity(String targetIdentity) {
        // Without a loaded activity or a privilege card there is nothing to match, so the answer
        // is false and no toast is shown.
        if (activityModel == null || activityModel.getPrivilegeCardActivity() == null) return false;
        String[] current;
        String tips = null;
        // The identity string picks which list of card codes counts as a fit; any value other than
        // the first two cases uses the recruiter list.
        switch (targetIdentity) {
            case "无身份":
                current = PrivilegeCardConfig.CODE_LIST_ACTIVITY_FOR_NONE_IDENTITY;
                break;
            case "求职方":
                current = PrivilegeCardConfig.CODE_LIST_ACTIVITY_APPLICANT;
                tips = "该特权卡只适用于招聘者";
                break;
            default:
                current = PrivilegeCardConfig.CODE_LIST_ACTIVITY_FOR_RECRUITER;
                tips = "该特权卡只适用于求职者";
                break;
        }
        return this.checkPrivilegeCardCodes(current, tips);
    }

    /**
     * Returns true as soon as the card's code equals one entry; otherwise shows tips if one was
     * given (the no-identity case passes null) and returns false.
     */
    private boolean checkPrivilegeCardCodes(String[] codes, String tips) {
        for (String item : codes) {
            if (item.equals(activityModel.getPrivilegeCardActivity().getCode())){
                return true;
            }
        }
        if (tips != null) {
            this.getView().showToast(tips);
        }
        return false;
    }


    @Override
    public String getTargetActivityId() {
        return activityId;
    }

    @Override
    public String getTargetCity() {
        return targetCity;
    }

    @Override
    public String getTargetDistrict() {
        return targetDistrict;
    }

    @Override
    public String getTargetJob() {
        return targetJob;
    }

    @Override
    public List<String> getDistricts() {
        return districts;
    }

    @Override
    public List<String> getJobs() {
        return jobs;
    }

    @Override
    public void loadActivity(final boolean isRefresh) {
        // Without an id no request can be made, so the view only gets a toast and no completion
        // callback.
        if (XTextUtil.isEmpty(activityId)) {
            this.getView().showToast("无法识别招聘活动，请退出重试");
            return;
        }
        // Every activity load starts again from the first company page.
        this.page = 0;
        // combineLatest emits once both sources have produced a value, so the filters are only set
        // after both the activity and the region list arrive. A failed region request is turned
        // into an empty list, so it does not fail the whole load.
        Subscription subscription = Observable.combineLatest(jobDataSource.getActivities(activityId), StaticApi.getCheckRegion().onErrorResumeNext(new Func1<Throwable, Observable<? extends List<RegionModelResult>>>() {
            @Override
            public Observable<? extends List<RegionModelResult>> call(Throwable throwable) {
                XLogUtil.log().e("获取地区信息失败！", throwable);
                return Observable.just(new ArrayList<RegionModelResult>());
            }
        }), new Func2<RecruitmentActivityModel, List<RegionModelResult>, String>() {
            @Override
            public String call(RecruitmentActivityModel activityModel, List<RegionModelResult> regionList) {
                // Stores the activity before the filters are resolved, because isShowJobList in
                // the next step and all accessors read this field.
                JobActivityPresenter.this.activityModel = activityModel;
                jobs = Arrays.asList(JobOptionsUtil.getJobWorks(getContext()));
                // Returns (city, district, districts of that city); city and district may come
                // back empty and are then replaced by the fallback labels below.
                CombineBean3<String, String, List<String>> regionBean = resolveRegion(activityModel.getDefault_city(), activityModel.getDefault_district(), regionList);
                targetCity = XUtil.replaceIfEmpty(regionBean.firstData, "全国");
                targetDistrict = XUtil.replaceIfEmpty(regionBean.secondData, "全城");
                targetJob = XUtil.replaceIfEmpty(activityModel.getDefault_job(), "职位");
                districts.clear();
                districts.addAll(regionBean.thirdData);
                // The city is saved whenever it differs from the activity default. For example, an
                // empty default with no resolved city gives the fallback label, which is saved;
                // getLastSelectedCity later reads that label back as "".
                if (!targetCity.equals(activityModel.getDefault_city())) {
                    XSharePreferencesUtil.put(getView().getContext(), "JobModule:LastSelectedCity", targetCity);
                }

                // The string only signals that the state above is ready for flatMap; its value is
                // unused.
                return "";
            }
        }).flatMap(new Func1<String, Observable<List<CompanyModel>>>() {
            @Override
            public Observable<List<CompanyModel>> call(String s) {
                // Uses the targets just set in the combine step and page 0. The request is
                // returned only for a first load of an activity that shows a job list; otherwise
                // an empty list is emitted.
                Observable<List<CompanyModel>> companies = companyDataSource.getCompanies(activityId, "", targetCity, targetDistrict, targetJob, "", page);
                List<CompanyModel> _companies = new ArrayList<>();
                if (isRefresh) return Observable.just(_companies);
                if (!isShowJobList()) return Observable.just(_companies);
                return companies;
            }
        }).compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<List<CompanyModel>>() {
            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();
                // When isFinished() reports true, the callback returns without touching the lists
                // or the view.
                if (isFinished()) return;
                headerItems.clear();
                data.clear();
                // Head ads go in before the privilege card item, so the card ends up as the last
                // header item.
                initialize();

                addPrivilegeCardItem();
                addCompanyItems(null);
                addFootAdSenseItems(null);
                getView().onLoadRecruitmentActivityComplete(1, false);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                // data is not cleared here, so the empty item is appended after any rows already
                // shown.
                data.add(ActivityDataItem.buildEmptyItem());
                getView().onLoadRecruitmentActivityComplete(1, false);
            }

            @Override
            public void onNext(List<CompanyModel> companyModels) {
                if (isFinished()) return;
                headerItems.clear();
                initialize();
                addPrivilegeCardItem();
                // A refresh rebuilds the header only; the rows already shown stay as they are.
                if (!isRefresh) {
                    data.clear();
                    addCompanyItems(companyModels);
                    addFootAdSenseItems(companyModels);
                }
                // A full page of 24 or more companies means more may follow. A refresh emits an
                // empty list here, so it always reports no more.
                getView().onLoadRecruitmentActivityComplete(1, companyModels.size() >= 24);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Resets paging together with the rows; it is only called on refresh paths in loadJobs.
     */
    private void clearData() {
        data.clear();
        page = 0;
    }

    /**
     * 初始化
     */
    private void initialize() {
        if (activityModel == null) return;
        addAdSenseItems(headerItems, this.activityModel.getHead_ad_sense_group());
    }

    private void addFootAdSenseItems(List<CompanyModel> companyModels) {
        if (activityModel == null) return;
        // Foot ads appear only once a page comes back short (under 24) or empty, so that they stay
        // at the end of the list.
        if (XUtil.isEmpty(companyModels) || companyModels.size() < 24) {
            addAdSenseItems(data, activityModel.getFoot_ad_sense_group());
        }
    }

    private void addAdSenseItems(List<ActivityDataItem> list, AdSenseGroupModel model) {
        if (model  == null) return;
        if (XUtil.isEmpty(model.getAdsenses())) return;
        for (AdSenseModel item : model.getAdsenses()) {
            list.add(ActivityDataItem.buildItem(item));
        }
    }

    /**
     * 获取上次选择城市
     */
    private String getLastSelectedCity() {
        // Reads the city saved by loadActivity; the fallback label is turned into "" so that
        // resolveRegion goes on to the location cache.
        if (!XSharePreferencesUtil.contains(this.getView().getContext(), "JobModule:LastSelectedCity")) {
            return "";
        }
        String result = XSharePreferencesUtil.getString("JobModule:LastSelectedCity","");
        return (result != null && result.equals("全国")) ? "" : result;
    }

    /**
     * 获取地区信息
     */
    private CombineBean3<String, String, List<String>> resolveRegion(String city, String district, List<RegionModelResult> regions) {
        // City fallbacks apply in this order: activity default, last saved city, then the cached
        // map location with "市" removed.
        List<String> cities = new ArrayList<>();
        //校验 city
        if (XTextUtil.isEmpty(city)) {
            city = getLastSelectedCity();
        }
        if (XTextUtil.isEmpty(city)) {
            LocationModel locationModel = BaiDuMapUtilInit.getInstance().getMapCache();
            if (locationModel != null && XTextUtil.isNotEmpty(locationModel.getCity())) {
                city = locationModel.getCity().replace("市","");
            }
        }
        // With no city from any source, both the district and the district list stay as given, and
        // the list is empty.
        if (XTextUtil.isEmpty(city)) return new CombineBean3<>(city, district, cities);

        // Region items are searched two levels deep, outer items then their cities, comparing
        // names with "市" removed. The first match sets the city, district and district list, and
        // only the inner loop breaks; an unmatched city keeps the original district and an empty
        // list.
        for (RegionModelResult item : regions) {
            if (item == null || XUtil.isEmpty(item.getCities())) continue;
            for (RegionModelResult region : item.getCities()) {
                if (region == null || region.getName() == null) continue;
                if (!region.getName().replace("市","").equals(city)) continue;
                city = region.getName().replace("市","");

                CombineBean<String, List<String>> districtBean = resolveDistrictBean(district, region.getAreas());
                district = districtBean.firstData;
                cities = districtBean.secondData;
                break;
            }
        }
        return new CombineBean3<>(city, district, cities);
    }

    /**
     * 获取区域信息
     * @param target 目标市
     * @param regionList 目标市的区域列表
     * @return 目标行政区， {区域列表}
     */
    private CombineBean<String, List<String>> resolveDistrictBean(String target, List<RegionModelResult> regionList) {
        // Starts as ("", empty list), which is the result for a null or empty region list.
        CombineBean<String, List<String>> bean = new CombineBean<>("", new ArrayList<String>());
        if (XUtil.isEmpty(regionList)) return bean;
        for (RegionModelResult region : regionList) {
            if (region == null || XTextUtil.isEmpty(region.getName())) continue;
            bean.secondData.add(region.getName());
            // Every named area goes into the list, but the selected district is kept only on an
            // exact name match, so an unknown target becomes "".
            if (region.getName().equals(target)) {
                bean.firstData = region.getName();
            }
        }
        return bean;
    }

    private void addCompanyItems(List<CompanyModel> items) {
        //获得企业Items
        if (XUtil.isNotEmpty(items)) {
            for (CompanyModel item : items) {
                ActivityDataItem dataItem = ActivityDataItem.buildItem(item);
                data.add(dataItem);
            }
        }
        //为该招聘活动无求职信息
        if (XUtil.isEmpty(data) && this.isShowJobList()) {
            data.add(ActivityDataItem.buildEmptyItem());
        }
    }

    /**
     * 添加特权卡Item
     */
    private void addPrivilegeCardItem() {
        if (activityModel != null && activityModel.getPrivilegeCardActivity() != null) {
            // Added after the head ads, so receiverPrivilegeCard can find it at the end of
            // headerItems.
            headerItems.add(ActivityDataItem.buildPrivilegeCardItem(activityModel.getPrivilegeCardActivity()));
        }
    }

    @Override
    public void loadJobs(final boolean isRefresh) {
        // An activity without a job list makes no request and just reports that loading finished
        // with no more pages.
        if (!this.isShowJobList()) {
            getView().onLoadJobsComplete(1, false);
            return;
        }
        // Example: at page 2, a load-more asks for page 3; if that request fails, onError brings
        // it back to 2.
        if (isRefresh) {
            page = 0;
        }else {
            page++;
        }

        Subscription subscription = companyDataSource.getCompanies(activityId, "", this.targetCity, this.targetDistrict, this.targetJob, "", page).compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<List<CompanyModel>>() {
            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();
                if (isFinished()) return;
                // Only a refresh clears the rows. On load-more the existing rows stay, and only
                // the foot ads are added to mark the end.
                if (isRefresh) {
                    clearData();
                    addCompanyItems(null);
                }
                addFootAdSenseItems(null);
                getView().onLoadJobsComplete(1, false);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                // page steps back so the same page is requested on the next load.
                if (!isRefresh) {
                    page--;
                }
                getView().onLoadJobsComplete(1, false);
            }

            @Override
            public void onNext(List<CompanyModel> model) {
                if (isFinished()) return;
                if (isRefresh) {
                    // On refresh the old rows go away first; on load-more the new page is appended
                    // after them.
                    clearData();
                }
                addCompanyItems(model);
                addFootAdSenseItems(model);
                getView().onLoadJobsComplete(1, model.size() >= 24);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void setTargetCity(String city) {
        // An empty choice is stored as the same fallback label that loadActivity uses.
        this.targetCity = XTextUtil.isNotEmpty(city) ? city : "全国";
    }

    @Override
    public void setTargetDistrict(String district) {
        this.targetDistrict = XTextUtil.isNotEmpty(district) ? district : "全城";
    }

    @Override
    public void setTargetJob(String job) {
        this.targetJob = XTextUtil.isNotEmpty(job) ? job : "职位";
    }

    @Override
    public void receiverPrivilegeCard() {
        // Reads the card id from activityModel without a null check, so this is only reached after
        // loadActivity has loaded an activity with a privilege card. doOnNext marks the header
        // item before the subscriber's onNext runs.
        Subscription subscription = jobDataSource.receivePrivilegeCard(activityModel.getPrivilegeCardActivity().getId()).compose(RxHelper.applySchedule()).doOnNext(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Relies on the header order that initialize and addPrivilegeCardItem set up, with
                // the card item last.
                int index = headerItems.size() - 1 ;
                //特权卡在头部列表的最后一个位置
                ActivityDataItem privilegeCardItem = headerItems.get(index);
                PrivilegeCardActivityModel item = privilegeCardItem.getPrivilegeCardActivityModel();
                if (item != null) {
                    // Updating the model held by the header item lets the view show the received
                    // state without reloading.
                    item.setHas_received(1);
                }
            }
        }).subscribe(new RxSubscriber<Void>() {
            @Override
            public void onStart() {
                if (isFinished()) return;
                getView().showLoading();
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (isFinished()) return;
                getView().onReceivePrivilegeCardFail(errorCode);
            }

            @Override
            protected void onFinally() {
                if (isFinished()) return;
                getView().dismissLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                if (isFinished()) return;
                // The card type reported to the view is worked out from the card's code by
                // PrivilegeCardConfig.
                int code = PrivilegeCardConfig.getReceiveCardType(activityModel.getPrivilegeCardActivity().getCode());
                getView().onReceivePrivilegeCardSuccess(code);
            }
        });
        subscriptions.add(subscription);
    }

}
