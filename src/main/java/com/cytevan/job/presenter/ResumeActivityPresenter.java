/*
 * Drives the recruitment activity screen. It fetches an activity and the region tree, resolves the
 * city, district and job filters, and fills two lists that the view reads by reference.
 * headerItemList holds head ad items followed by a privilege card item. dataList holds resume
 * rows, an empty placeholder and foot ad items. loadActivity must succeed first, because
 * loadResumes, the visibility checks and receiverPrivilegeCard all read the activityModel it
 * stores. Paging starts at page 0 with 24 rows per full page, and a shorter page ends paging and
 * adds the foot ads.
 */
package com.cytevan.job.presenter;

import android.os.Bundle;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.job.ResumeModel;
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
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResumeDataSource;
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

public class ResumeActivityPresenter extends AbsPresenter<ResumeActivityProtocol.View> implements ResumeActivityProtocol.Presenter {
    private JobDataSource jobDataSource;
    private ResumeDataSource resumeDataSource;

    /**
     * Set only from the saved state in initData. loadActivity refuses to run while it is empty,
     * and every resume request passes it.
     */
    private String targetActivityId;
    private String targetCity = "";
    private String targetDistrict = "";
    private String targetJob = "";

    /**
     * Stays -1 until loadActivity resets it to 0. loadResumes adds one for each next page and
     * steps back when a next-page load fails.
     */
    private int pageNumber = -1;
    private RecruitmentActivityModel activityModel;
    private List<String> districts = new ArrayList<>();
    /**
     * Replaced rather than refilled on each loadActivity, so callers must call getJobs again after
     * a load instead of keeping the old list.
     */
    private List<String> jobs = new ArrayList<>();
    /**
     * Cleared and refilled in place, so the list returned by getDataList keeps showing the current
     * rows.
     */
    private List<ActivityDataItem> dataList = new ArrayList<>();
    private List<ActivityDataItem> headerItemList = new ArrayList<>();

    ResumeActivityPresenter(JobDataSource jobDataSource, ResumeDataSource resumeDataSource) {
        this.jobDataSource = jobDataSource;
        this.resumeDataSource = resumeDataSource;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The id arrives only through this bundle. With a null bundle it stays null, and
        // loadActivity then shows its toast.
        if (savedInstanceState != null) {
            targetActivityId = savedInstanceState.getString("JobModule:ActivityId", "");
        }
    }

    @Override
    public String getActivityBackgroundColor() {
        // Gives an empty string, not null, when no activity is loaded or its colour is blank.
        return activityModel != null && XTextUtil.isNotEmpty(activityModel.getBackground_color()) ? activityModel.getBackground_color() : "";
    }

    @Override
    public String getActivityTitle() {
        return activityModel != null && XTextUtil.isNotEmpty(activityModel.getTitle()) ? activityModel.getTitle() : "";
    }

    @Override
    public List<ActivityDataItem> getDataList() {
        return dataList;
    }

    @Override
    public List<String> getDistricts() {
        return districts;
    }

    @Override
    public List<ActivityDataItem> getHeaderItemList() {
        return headerItemList;
    }

    @Override
    public List<String> getJobs() {
        return jobs;
    }

    @Override
    public String getTargetActivityId() {
        return targetActivityId;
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
    public void loadActivity(final boolean refresh) {
        // Checked first because both requests below are keyed by this id.
        if (XTextUtil.isEmpty(targetActivityId)) {
            getView().showToast("无法识别招聘活动，请退出重试");
            return;
        }

        // Paging restarts, so the resume request built in the flatMap asks for page 0.
        pageNumber = 0;

        Observable<RecruitmentActivityModel> observable1 = jobDataSource.getActivities(targetActivityId);
        // A failed region request becomes an empty list so the activity still loads. resolveRegion
        // then matches no city and leaves districts empty.
        Observable<List<RegionModelResult>> observable2 = StaticApi.getCheckRegion()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<RegionModelResult>>>() {
                    @Override
                    public Observable<? extends List<RegionModelResult>> call(Throwable throwable) {
                        XLogUtil.log().e("获取地区信息失败！", throwable);
                        return Observable.just(new ArrayList<RegionModelResult>());
                    }
                });

        // combineLatest calls the combiner once both sources have emitted. The combiner writes the
        // filter state that the flatMap reads next, and its String result serves only as a signal.
        Observable.combineLatest(observable1, observable2, new Func2<RecruitmentActivityModel, List<RegionModelResult>, String>() {
            @Override
            public String call(RecruitmentActivityModel recruitmentActivityModel, List<RegionModelResult> regionModelResults) {
                activityModel = recruitmentActivityModel;
                jobs = Arrays.asList(JobOptionsUtil.getJobWorks(getContext()));

                // Example: with no default city and no stored city, a cached location city "X市"
                // gives "X". If the region tree has a city named "X" or "X市", its area names fill
                // districts.
                CombineBean3<String, String, List<String>> tuple3 = resolveRegion(activityModel.getDefault_city(), activityModel.getDefault_district(), regionModelResults);
                // An empty resolved city or district falls back to the same placeholders the
                // setters use.
                targetCity = XUtil.replaceIfEmpty(tuple3.firstData, "全国");
                targetDistrict = XUtil.replaceIfEmpty(tuple3.secondData, "全城");
                targetJob = XUtil.replaceIfEmpty(activityModel.getDefault_job(), "职位");
                districts.clear();
                districts.addAll(tuple3.thirdData);

                // A city that differs from the activity's default, such as one found by a
                // fallback, is stored for the next visit. A stored "全国" reads back as empty in
                // getLastSelectedCity.
                if (!targetCity.equals(activityModel.getDefault_city())) {
                    XSharePreferencesUtil.put(getView().getContext(), "JobModule:LastSelectedCity", targetCity);
                }
                return "";
            }
        })
        .flatMap(new Func1<String, Observable<List<ResumeModel>>>() {
            @Override
            public Observable<List<ResumeModel>> call(String s) {
                // The request uses the filters set just above. It runs only if it is returned.
                Observable<List<ResumeModel>> resumes = resumeDataSource.getResumes(targetActivityId, "", targetCity, targetDistrict, targetJob, "", pageNumber);
                List<ResumeModel> empty = new ArrayList<>();
                // On refresh the resume request is built but never subscribed, so only the header
                // is rebuilt and the rows already shown stay.
                if (refresh) {
                    return Observable.just(empty);
                }

                // When the activity has no data source, an empty list flows on so the header is
                // still built.
                if (!isShowResumeList()) {
                    return Observable.just(empty);
                }

                return resumes;
            }
        })
        .compose(RxHelper.<List<ResumeModel>>applySchedule())
        .subscribe(new RxSubscriber<List<ResumeModel>>() {
            @Override
            protected void onDataNotFound() {
                super.onDataNotFound();

                // Not-found resets both lists. The screen then shows the header, the empty
                // placeholder if the list is enabled, and the foot ads.
                headerItemList.clear();
                dataList.clear();
                initialize();
                addPrivilegeCardItem();
                addResumeItems(null);
                addFootAdSense(null);

                getView().onLoadRecruitmentActivityComplete(1, false);
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);

                // On error the placeholder is appended to whatever dataList already holds, and the
                // header is not rebuilt.
                dataList.add(ActivityDataItem.buildEmptyItem());

                getView().onLoadRecruitmentActivityComplete(1, false);
            }

            @Override
            public void onNext(List<ResumeModel> resumeModels) {
                if (isFinished()) return;

                // The header is rebuilt from scratch each time, with head ads first and the
                // privilege card last. receiverPrivilegeCard relies on that order.
                headerItemList.clear();
                initialize();
                addPrivilegeCardItem();
                // A refresh rebuilds the header only; the rows already shown stay as they are.
                if (!refresh) {
                    dataList.clear();
                    addResumeItems(resumeModels);
                    addFootAdSense(resumeModels);
                }

                // 24 is the full page size, so a full page means more may follow. On refresh the
                // empty list arrives here, so hasMore is false.
                getView().onLoadRecruitmentActivityComplete(1, resumeModels.size() >= 24);
            }
        });
    }

    @Override
    public boolean isPrivilegeCardFitIdentity(String identity) {
        if (activityModel != null && activityModel.getPrivilegeCardActivity() != null) {
            String msg = null;
            String[] eligibleCodeList;

            // Unknown identities fall through to the recruiter list. Only "无身份" has no message, so
            // a failed match for it shows no toast.
            switch (identity) {
                case "无身份":
                    eligibleCodeList = PrivilegeCardConfig.CODE_LIST_ACTIVITY_FOR_NONE_IDENTITY;
                    break;
                case "求职方":
                    msg = "该特权卡只适用于招聘者";
                    eligibleCodeList = PrivilegeCardConfig.CODE_LIST_ACTIVITY_APPLICANT;
                    break;
                case "招聘方":
                default:
                    msg = "该特权卡只适用于求职者";
                    eligibleCodeList = PrivilegeCardConfig.CODE_LIST_ACTIVITY_FOR_RECRUITER;
                    break;
            }
            return checkPrivilegeCardCode(eligibleCodeList, msg);
        }

        // Returns false without a toast when no activity or no card is loaded.
        return false;
    }

    @Override
    public boolean isShowBottomBtn() {
        return activityModel != null && activityModel.isDisplay_bottom_button();
    }

    @Override
    public boolean isShowResumeList() {
        return activityModel != null && activityModel.isNeed_data_source();
    }

    @Override
    public boolean isShowSelector() {
        // The filter bar needs both a data source and the filter flag.
        return activityModel != null && activityModel.isNeed_data_source() && activityModel.isNeed_filter();
    }

    @Override
    public void loadResumes(final boolean refresh) {
        // Without a resume list, the view is still told the load finished with no more pages.
        if (!isShowResumeList()) {
            getView().onLoadResumesComplete(1, false);
            return;
        }

        if (refresh) {
            pageNumber = 0;
        }
        else {
            // Example: after loadActivity loads page 0, the first next-page call asks for page 1.
            pageNumber += 1;
        }

        resumeDataSource.getResumes(targetActivityId, "", targetCity, targetDistrict, targetJob, "", pageNumber)
                .compose(RxHelper.<List<ResumeModel>>applySchedule())
                .subscribe(new RxSubscriber<List<ResumeModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();

                        if (isFinished()) return;

                        // On a next-page miss the existing rows stay. Only the foot ads are added,
                        // since paging has ended.
                        if (refresh) {
                            clearDataList();
                            addResumeItems(null);
                        }
                        addFootAdSense(null);

                        getView().onLoadResumesComplete(1, false);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);

                        // pageNumber steps back so the same page is requested on the next load.
                        if (!refresh) {
                            // Example: if page 2 fails, pageNumber goes back to 1, and the next
                            // call asks for page 2 again.
                            pageNumber -= 1;
                        }

                        getView().onLoadResumesComplete(1, false);
                    }

                    @Override
                    public void onNext(List<ResumeModel> resumeModels) {
                        if (isFinished()) return;

                        if (refresh) {
                            clearDataList();
                        }
                        // Next pages append to dataList. addResumeItems adds a placeholder only if
                        // the whole list is still empty.
                        addResumeItems(resumeModels);
                        addFootAdSense(resumeModels);

                        getView().onLoadResumesComplete(1, resumeModels.size() >= 24);
                    }
                });
    }

    @Override
    public void receiverPrivilegeCard() {
        // Precondition: loadActivity has stored an activity with a privilege card, and
        // headerItemList ends with that card's item.
        Subscription receiveSubscription = jobDataSource.receivePrivilegeCard(activityModel.getPrivilegeCardActivity().getId())
                .compose(RxHelper.<Void>applySchedule())
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The card item is last because addPrivilegeCardItem runs after the head
                        // ads. Marking it received lets the view redraw the card from the same
                        // model.
                        int index = headerItemList.size() - 1;
                        ActivityDataItem item = headerItemList.get(index);
                        PrivilegeCardActivityModel model = item.getPrivilegeCardActivityModel();
                        if (model != null) {
                            model.setHas_received(1);
                        }
                    }
                })
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onError(int code, String msg) {
                        if (isFinished()) return;

                        getView().onReceivePrivilegeCardFail(code);
                    }

                    @Override
                    protected void onFinally() {
                        if (isFinished()) return;

                        getView().dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        if (isFinished()) return;

                        getView().showLoading();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        if (isFinished()) return;

                        // The view receives a type derived from the card code, not the code
                        // itself.
                        int type = PrivilegeCardConfig.getReceiveCardType(activityModel.getPrivilegeCardActivity().getCode());
                        getView().onReceivePrivilegeCardSuccess(type);
                    }
                });
        subscriptions.add(receiveSubscription);
    }

    @Override
    public void setTargetCity(String city) {
        // Empty input maps to the same placeholder loadActivity uses when no city resolves.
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

    private void clearDataList() {
        dataList.clear();
        // Resetting the page here keeps the refresh paths of loadResumes at page 0.
        pageNumber = 0;
    }

    private void addPrivilegeCardItem() {
        if (activityModel != null && activityModel.getPrivilegeCardActivity() != null) {
            headerItemList.add(ActivityDataItem.buildPrivilegeCardItem(activityModel.getPrivilegeCardActivity()));
        }
    }

    /**
     * 读取最后赛选的城市
     */
    private String getLastSelectedCity() {
        // Returns "" when the key was never stored, so resolveRegion moves on to the location
        // fallback.
        if (!XSharePreferencesUtil.contains(getView().getContext(), "JobModule:LastSelectedCity")) {
            return "";
        }
        String lastSelectedCity = XSharePreferencesUtil.getString("JobModule:LastSelectedCity", "");
        // A stored placeholder is not a real city, so it counts as no selection.
        if (lastSelectedCity != null && lastSelectedCity.equals("全国")) {
            lastSelectedCity = "";
        }
        return lastSelectedCity;
    }

    /**
     * 是否符合使用该特权卡条件
     *
     * @param eligibleCodeList 允许操作该特权卡的 code 列表
     * @param msg              如果不能操作，需要提示的消息
     */
    private boolean checkPrivilegeCardCode(String[] eligibleCodeList, String msg) {
        // Checks the card's code against each entry in turn. A match returns before any toast is
        // shown.
        for (String item : eligibleCodeList) {
            if (item.equals(activityModel.getPrivilegeCardActivity().getCode())) {
                return true;
            }
        }

        if (msg != null) {
            getView().showToast(msg);
        }
        return false;
    }

    private void addFootAdSense(List<ResumeModel> resumeModels) {
        if (activityModel == null) return;

        // 没有数据，或者没有返回完整页，加入底部广告
        if (XUtil.isEmpty(resumeModels) || resumeModels.size() < 24) {
            addAdSenseItems(dataList, activityModel.getFoot_ad_sense_group());
        }
    }

    private CombineBean3<String, String, List<String>> resolveRegion(String defaultCity, String defaultDistrict, List<RegionModelResult> content) {
        // The city is taken in this order: the activity default, then the last selected city, then
        // the cached location city with "市" removed.
        String checkedCity = defaultCity;
        String checkedDistrict = defaultDistrict;
        List<String> districts = new ArrayList<>();

        // 判断默认地区，是否属于已经选择的地区
        if (XTextUtil.isEmpty(checkedCity)) {
            // 上次赛选的地区
            String lastSelectedCity = getLastSelectedCity();
            checkedCity = lastSelectedCity;
        }

        if (XTextUtil.isEmpty(checkedCity)) {
            // 用户定位
            LocationModel locationModel = BaiDuMapUtilInit.getInstance().getMapCache();
            if (locationModel != null && XTextUtil.isNotEmpty(locationModel.getCity())) {
                String locationCity = locationModel.getCity().replace("市", "");
                checkedCity = locationCity;
            }
        }

        // With no city there is nothing to match, so the default district is returned with an
        // empty district list.
        if (XTextUtil.isEmpty(checkedCity)) {
            return new CombineBean3<>(checkedCity, checkedDistrict, districts);
        }

        // The region tree runs province, then cities, then areas. Null entries and nameless cities
        // are skipped.
        for (RegionModelResult p : content) {
            if (p == null || XUtil.isEmpty(p.getCities())) continue;

            for (RegionModelResult city : p.getCities()) {
                if (city == null || city.getName() == null) continue;

                // Both sides are compared without "市", and the stripped name becomes the city, so
                // "X市" in the tree matches "X".
                String cityName = city.getName().replace("市", "");
                if (!cityName.equals(checkedCity)) continue;

                CombineBean<String, List<String>> tuple2 = resolveDistricts(checkedDistrict, city.getAreas());
                checkedDistrict = tuple2.firstData;
                districts = tuple2.secondData;
                checkedCity = cityName;
                // This break leaves only the city loop, so later provinces are still scanned.
                break;
            }
        }

        // If no city matches, the district stays as the default and districts stays empty.
        return new CombineBean3<>(checkedCity, checkedDistrict, districts);
    }

    private CombineBean<String, List<String>> resolveDistricts(String defaultDistrict, List<RegionModelResult> areas) {
        // The district starts empty, so a default district that is not among the areas resolves to
        // "" and then to the placeholder.
        CombineBean<String, List<String>> tuple2 = new CombineBean<>("", new ArrayList<String>());

        if (XUtil.isEmpty(areas)) return tuple2;

        for (RegionModelResult area : areas) {
            if (area == null || XTextUtil.isEmpty(area.getName())) continue;

            // Every named area goes into the selector list, in tree order.
            tuple2.secondData.add(area.getName());

            if (area.getName().equals(defaultDistrict)) {
                tuple2.firstData = area.getName();
            }
        }

        return tuple2;
    }

    private void addResumeItems(List<ResumeModel> data) {
        if (XUtil.isNotEmpty(data)) {
            for (ResumeModel item : data) {
                dataList.add(ActivityDataItem.buildItem(item));
            }
        }

        // Checked against the whole list, so only one placeholder ever appears, and only when the
        // activity shows a resume list.
        if (XUtil.isEmpty(dataList) && isShowResumeList()) {
            dataList.add(ActivityDataItem.buildEmptyItem());
        }
    }

    private void initialize() {
        if (activityModel == null) return;

        // Head ads go into headerItemList and must come before the privilege card item.
        addAdSenseItems(headerItemList, activityModel.getHead_ad_sense_group());
    }

    /**
     * Writes into whichever list is passed, header or data. The parameter shadows the field of the
     * same name.
     */
    private void addAdSenseItems(List<ActivityDataItem> dataList, AdSenseGroupModel model) {
        if (model == null || XUtil.isEmpty(model.getAdsenses())) return;

        for (AdSenseModel item : model.getAdsenses()) {
            ActivityDataItem activityDataItem = ActivityDataItem.buildItem(item);
            dataList.add(activityDataItem);
        }
    }
}
