/*
 * Base for recruitment list presenters whose list begins with ad banner items (type code 1)
 * followed by one filter header item (type code 2). loadBaseData zips three sources: important
 * cities, ad slot groups and filter data. On refresh it rebuilds the cached pieces from them. It
 * then marks whether the current city filter matches an important city. On first load it puts the
 * header items into dataItemList and notifies the view. The filter bean is fetched once and then
 * reused, and the filter setters write straight into it, so it must be loaded before they are
 * called.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.job.model.ListFilterBean;
import com.cytevan.job.model.RecruitmentListItemBean;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.job.model.repository.datasource.JobDataSource;
import com.cytevan.job.model.repository.datasource.ResourceSlotDataSource;
import com.cytevan.job.presenter.transfor.RecruitmentListFilterTransformer;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * @description 职位列表基类
 */
public abstract class BaseRecruitmentListPresenter<V extends RecruitmentListProtocol.View> extends AbsPresenter<V> implements RecruitmentListProtocol.Presenter<V>{

    /**
     * 下发的 SMS 卡片数量，默认为0个
     */
    protected int smsRemoteCardCount;
    /**
     * 是否为重要城市
     */
    protected boolean isImportantCity;
    /**
     * A non-empty list makes loadImportantCities skip the data source and emit a copy instead.
     */
    private List<String> importantCityList = new ArrayList<>();
    /**
     * This stays null until getListFilterObservable emits; after that the same object is returned
     * on every later call.
     */
    private ListFilterBean listFilterBean;
    /**
     * Built by buildFilterHeader only during a refresh load; addHeaderToDataList appends it after
     * the banners.
     */
    private RecruitmentListItemBean<ListFilterBean> headerItem;
    protected CompanyDataSource companyRepository;
    private ResourceSlotDataSource resourceSlotDataSource;
    private JobDataSource jobDataSource;

    /**
     * 是否为首次加载数据
     */
    protected boolean isFirstLoadData = true;
    /**
     * 最终要显示的数据集合
     */
    protected List<RecruitmentListItemBean> dataItemList = new ArrayList<>();
    /**
     * 顶部广告展位数据集合
     */
    protected List<RecruitmentListItemBean> adsenseList = new ArrayList<>();
    /**
     * Header 条目数
     */
    private int headerItemCount;
    /**
     * 下页偏移位置
     */
    protected int nextPageOffset = 0;
    /**
     * 推广短信卡片默认位置
     */
    protected static final int PROMOTE_SMS_CARD_DEFAULT_POSITION = 4;


    protected BaseRecruitmentListPresenter(CompanyDataSource companySource, ResourceSlotDataSource resourceSlotSource, JobDataSource jobSource) {
        this.companyRepository = companySource;
        this.resourceSlotDataSource = resourceSlotSource;
        this.jobDataSource = jobSource;
    }

    /**
     * 添加空视图
     */
    protected void addEmptyView() {
        // The item carries null data and type code -1, and it is appended after whatever
        // dataItemList already holds.
        RecruitmentListItemBean dataModel = new RecruitmentListItemBean<>(null, -1);
        dataItemList.add(dataModel);
    }

    /**
     * 添加头视图元素
     */
    protected void addHeaderToDataList(){
        //清除元素，用于状况筛选条件后展示正确的数据（清空已加载的数据）
        dataItemList.clear();
        //先添加轮播条，再添加筛选头
        dataItemList.addAll(adsenseList);
        // headerItemCount is the banner count plus one. For example, 3 banners give 4, which is
        // the index where the items after the header start.
        dataItemList.add(headerItem);
        headerItemCount = dataItemList.size();
    }

    @Override
    public List<RecruitmentListItemBean> getDataItemList() {
        return dataItemList;
    }

    @Override
    public int getHeaderItemCount() {
        return headerItemCount;
    }

    @Override
    public ListFilterBean getListFilterBean() {
        return listFilterBean;
    }

    /**
     * 获取条件筛选数据
     * @return Observable
     */
    protected Observable<ListFilterBean> getListFilterObservable() {
        // A cached bean is emitted directly, with no network call and no scheduling.
        if (listFilterBean != null) {
            return Observable.just(listFilterBean);
        } else {
            return StaticApi.getCheckRegion()
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<RegionModelResult>>>() {
                        @Override
                        public Observable<? extends List<RegionModelResult>> call(Throwable throwable) {
                            XLogUtil.log().e("获取地区信息失败！", throwable);
                            // A region error becomes an empty list, so the transformer still
                            // produces a bean and the zip in loadBaseData does not fail.
                            return Observable.just(new ArrayList<>());
                        }
                    })
                    .compose(RxHelper.<List<RegionModelResult>>applySchedule())
                    .map(new RecruitmentListFilterTransformer(getContext()))
                    .doOnNext(new Action1<ListFilterBean>() {
                        @Override
                        public void call(ListFilterBean filterBean) {
                            // Caching here is what lets the setters and later loads use the same
                            // bean.
                            listFilterBean = filterBean;
                        }
                    });
        }

    }

    /**
     * 获取基础数据
     * @param refresh 是否为刷新操作
     * @param fromCache 是否读取缓存数据
     * @return Observable
     */
    protected Observable<ListFilterBean> loadBaseData(final String fieldCode, final boolean refresh, boolean fromCache) {
        Observable<? extends List<String>> importantCitiesObservable = loadImportantCities(fromCache);
        Observable<ListFilterBean> filterDataObservable = getListFilterObservable();
        // zip pairs one item from each source. Each source here either recovers from errors with
        // an empty list or is a just(), so one failing source does not cancel the others.
        return Observable.zip(importantCitiesObservable, loadAdSenseGroupData(fieldCode, refresh), filterDataObservable,
                new Func3<List<String>, List<AdSenseGroupModel>, ListFilterBean, ListFilterBean>() {
                    @Override
                    public ListFilterBean call(List<String> importantCities, List<AdSenseGroupModel> fieldAdSenseList, ListFilterBean listFilterBean) {
                        // A non-refresh load keeps the previous banners, header, cities and SMS
                        // card count, and only passes the bean on.
                        if (refresh) {
                            smsRemoteCardCount = 0;
                            updateImportantCities(importantCities);
                            buildAdSenseList(fieldAdSenseList);
                            buildFilterHeader(listFilterBean);
                        }
                        return listFilterBean;
                    }
                }).observeOn(Schedulers.io()).doOnNext(new Action1<ListFilterBean>() {
                    @Override
                    public void call(ListFilterBean listFilterBean) {
                        //判断当前筛选城市是否属于重要城市
                        boolean isImportant = false;
                        for (String iImportant: importantCityList) {
                            // This is a substring test on each important entry. For example, an
                            // entry "Shenzhen City" contains the filter "Shenzhen", so the city
                            // counts as important.
                            if (iImportant.contains(listFilterBean.getCityFilter())) {
                                isImportant = true;
                                break;
                            }
                        }
                        isImportantCity = isImportant;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ListFilterBean, Observable<ListFilterBean>>() {
                    @Override
                    public Observable<ListFilterBean> call(ListFilterBean listFilterBean) {
                        // The header is only placed and reported while isFirstLoadData is true;
                        // this class never changes that flag.
                        if (isFirstLoadData) {
                            // Emitting nothing here means no bean reaches later steps once the
                            // presenter has finished.
                            if (isFinished()) return Observable.empty();
                            addHeaderToDataList();
                            //首次加载时通知视图头部数据已加载
                            getView().onLoadHeaderListDataSuccess(0, dataItemList.size());
                        }
                        return Observable.just(listFilterBean);
                    }
                });
    }

    @Override
    public void setCityFilter(String cityFilter) {
        // Each setter writes into the cached bean, so it depends on getListFilterObservable having
        // emitted first.
        this.listFilterBean.setCityFilter(cityFilter);
    }

    @Override
    public void setDistrictFilter(String districtFilter) {
        this.listFilterBean.setDistrictFilter(districtFilter);
    }

    @Override
    public void setDistrictList(List<RegionModelResult> districts) {
        this.listFilterBean.setDistrictList(districts);
    }

    @Override
    public void setJobFilter(String jobFilter) {
        this.listFilterBean.setJobFilter(jobFilter);
    }

    @Override
    public void setOrderFilter(String orderFilter) {
        this.listFilterBean.setOrderFilter(orderFilter);
    }

    protected void userTrackerForFilter(ListFilterBean listFilterBean, String eventName) {
        //用户埋点请求
        String identity = UserDataUtil.getInstance().getUserTrackJobIdentity();
        // The four filters are joined as order|city|district|job into one "type" parameter.
        String typeUrl = String.format("%s|%s|%s|%s", listFilterBean.getOrderFilter(), listFilterBean.getCityFilter(), listFilterBean.getDistrictFilter(), listFilterBean.getJobFilter());

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(eventName)
                .action("点击筛选").isOutpoint("0")
                .actionParam("type", typeUrl)
                .actionParam("identity", identity).build());
    }

    private void updateImportantCities(List<String> importantCities) {
        // An empty new list keeps the old cities, because the clear only happens when something is
        // there to replace them.
        if(XUtil.isNotEmpty(importantCities)) {
            importantCityList.clear();
        }
        importantCityList.addAll(importantCities);
    }

    /**
     * 加载轮播图等资源位数据
     * @param refresh 是否为刷新类型加载
     * @return Observable
     */
    private Observable<? extends List<AdSenseGroupModel>> loadAdSenseGroupData(final String fieldCode, boolean refresh) {
        // Ad slots are fetched only on refresh; otherwise an empty list is emitted, which the zip
        // ignores because the refresh branch is skipped.
        if (refresh) {
            return resourceSlotDataSource.loadAdSenseGroup(fieldCode)
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<AdSenseGroupModel>>>() {
                        @Override
                        public Observable<? extends List<AdSenseGroupModel>> call(Throwable throwable) {
                            XLogUtil.log().e("获取资源位数据失败！", throwable);
                            return Observable.just(new ArrayList<>());
                        }
                    })
                    .compose(RxHelper.<List<AdSenseGroupModel>>applySchedule());
        } else {
            return Observable.<List<AdSenseGroupModel>>just(new ArrayList<>());
        }
    }

    /**
     * 加载求职重要城市列表
     * @return Observable
     */
    private Observable<? extends List<String>> loadImportantCities(boolean fromCache) {
        boolean isLoadedImportantCities = importantCityList.size() > 0;
        if (!isLoadedImportantCities) {
            // Errors are logged and turned into an empty list, which leaves importantCityList
            // empty, so the next load asks the data source again.
            Observable<? extends List<String>> importantCitiesObservable = jobDataSource.getJobImportantCities(fromCache)
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<String>>>() {
                        @Override
                        public Observable<? extends List<String>> call(Throwable throwable) {
                            XLogUtil.log().e("获取核心城市列表失败！", throwable);
                            return Observable.just(new ArrayList<>());
                        }
                    })
                    .compose(RxHelper.<List<String>>applySchedule());
            return importantCitiesObservable;
        } else {
            List<String> importantCities = new ArrayList<>();
            // A copy is emitted so that updateImportantCities, which clears importantCityList,
            // does not clear the list it is reading.
            importantCities.addAll(importantCityList);
            return Observable.just(importantCities);
        }
    }

    /**
     * 构建广告位数据
     * @param fieldAdSenseList 广告位数据集合
     */
    private void buildAdSenseList(List<AdSenseGroupModel> fieldAdSenseList) {
        // An empty result keeps the previous banners.
        if (fieldAdSenseList.size() == 0) {
            return;
        }
        adsenseList.clear();
        // Only the first group is read; each of its ads becomes one item with type code 1.
        AdSenseGroupModel fieldAdSenseModel = fieldAdSenseList.get(0);
        for (AdSenseModel adSenseModel : fieldAdSenseModel.getAdsenses()) {
            RecruitmentListItemBean dataModel = new
                    RecruitmentListItemBean<>(adSenseModel, 1);
            adsenseList.add(dataModel);
        }
    }

    private void buildFilterHeader(ListFilterBean listFilterBean) {
        headerItem = new RecruitmentListItemBean<>(listFilterBean, 2);
    }

}
