/*
 * Builds the home recommendation feed from separately fetched sections: each load method requests
 * one kind of content (hot works, goods, live lessons, courses, companies, ads, feeds, or a fixed
 * keyword list), wraps it in IndexRecommendSectionBean objects and passes them to addSection or
 * replaceSectionsOfType. Both helpers change the shared sections list and push it into
 * sectionSubject. That subject throttles bursts of updates and, on the main thread, copies
 * sections into sortedSections, sorts them by getType() and tells the view to refresh. Load
 * methods may be called in any order and their results may arrive in any order, because the type
 * sort alone decides screen order. Every subscription created here is added to
 * compositeSubscription from the base presenter.
 */
package com.cytevan.presenter;

import android.support.annotation.NonNull;

import com.cytevan.core.business_center.data.repository.community.CommunityDataSource;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.model.SchoolApi;
import com.cytevan.job.model.repository.DataSourceFactory;
import com.cytevan.job.model.repository.datasource.CompanyDataSource;
import com.cytevan.mall.model.GoodsRecommendItemModel;
import com.cytevan.mall.network.MallApi;
import com.cytevan.views.adapters.index_recommend.IndexRecommendSectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class IndexRecommendPresenter extends BasePresenterImpl<IndexRecommendProtocol.View> implements IndexRecommendProtocol.Presenter {

    /**
     * Built from the view's context in the constructor and used only by loadCompanies.
     */
    private CompanyDataSource companyDataSource;
    /**
     * Receives the sections list after each change; it is created once in setupSectionSubject,
     * which must run before any load method because addSection and replaceSectionsOfType call
     * onNext on it. The SerializedSubject wrapper serializes onNext calls that arrive from
     * different threads.
     */
    private SerializedSubject<List<IndexRecommendSectionBean>, List<IndexRecommendSectionBean>> sectionSubject;
    private Comparator<IndexRecommendSectionBean> comparator;
    /**
     * One shared header instance is reused on every feed load, so addSection's contains check
     * finds it and moves it instead of adding a second header.
     */
    private IndexRecommendSectionBean feedHeaderBean;
    /**
     * Shared ad header instance, reused on every ad load for the same reason as the feed header.
     */
    private IndexRecommendSectionBean adSenseHeaderBean;

    /**
     * Working list written by load callbacks, some of which (loadDailyTutorials, loadChannelFeeds)
     * have no applySchedule and so may run off the main thread. CopyOnWriteArrayList lets
     * replaceSectionsOfType remove entries while iterating, since its iterator walks a snapshot.
     */
    private List<IndexRecommendSectionBean> sections = new CopyOnWriteArrayList<>();
    /**
     * Sorted copy handed to the view through getData; it is rebuilt only in sortAndNotify on the
     * main thread, so the adapter sees a stable list between refreshes.
     */
    private List<IndexRecommendSectionBean> sortedSections = new ArrayList<>();

    public static final String TAG = "IndexRecommendPresenter";
    private static final String HOT_RECOMMEND_TAG = "热门推荐";
    private static final String DAILY_TUTORIALS_TAG = "每日更新";

    /**
     * setupSectionSubject runs last here; no section can be added before it because every add path
     * calls sectionSubject.onNext.
     */
    public IndexRecommendPresenter(@NonNull IndexRecommendProtocol.View view) {
        super(view);
        this.companyDataSource = DataSourceFactory.createCompanyDataSource(view.getContext());
        this.comparator = new SectionComparator();

        this.feedHeaderBean = new IndexRecommendSectionBean();
        this.feedHeaderBean.setFeedHeaderTitle("热门帖子");

        this.adSenseHeaderBean = new IndexRecommendSectionBean();
        this.adSenseHeaderBean.setAdSenseHeaderTitle("限时活动");

        this.setupSectionSubject();
    }

    /**
     * 用throttleLast缓冲section的变化，在主线程排序并刷新
     */
    private void setupSectionSubject() {
        sectionSubject = new SerializedSubject<>(PublishSubject.<List<IndexRecommendSectionBean>>create());
        // throttleLast emits only the latest value at the end of each 500 ms window, so five
        // loaders finishing in the same window cause one sort and one onLoadDataSuccess. observeOn
        // then moves delivery to the main thread before sortedSections and the view are touched.
        Subscription subscription = sectionSubject
                .throttleLast(500L, TimeUnit.MILLISECONDS)
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<IndexRecommendSectionBean>>() {
                    @Override
                    public void onNext(List<IndexRecommendSectionBean> data) {
                        // The emitted list is ignored; sortAndNotify reads the sections field,
                        // which is the same object that was emitted.
                        sortAndNotify();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadHotOpus() {
        // Requests the first ten best shares; the column string selects share_id, video_url and a
        // 640-wide webp cover URL.
        Map<String, String> params = new HashMap<>();
        params.put("offset", "0");
        params.put("limit", "10");
        String column = "{share_id,video_url,cover{s(w:640,format:\"webp\"){url}}}";
        Subscription subscription = RxRetrofit.Builder
                .newBuilder(context)
                .setWriteCacheOption(994)
                .setReadCacheOption(993)
                .build()
                .load(ShareApi.getSharesBest(params, column))
                .compose(RxHelper.<List<ShareModel>>applySchedule())
                .subscribe(new RxSubscriber<List<ShareModel>>() {
                    @Override
                    public void onNext(List<ShareModel> data) {
                        XLogUtil.log().i("loadHotOpus onNext!");
                        // Each success adds a fresh bean; whether it replaces an earlier hot-works
                        // section depends on IndexRecommendSectionBean.equals, which addSection
                        // relies on.
                        IndexRecommendSectionBean opusWorksSection = new IndexRecommendSectionBean();
                        opusWorksSection.setHomeOpus(data);
                        addSection(opusWorksSection);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        // Failures are forwarded to the view on top of the base handling, unlike
                        // loadCourseColumns, which keeps them silent.
                        view.onLoadingFailure(errorMsg);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onDataNotFound();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadFeedOpusWords() {
        // The keywords are fixed in code, so this method adds its section synchronously on the
        // calling thread without any request.
        List<String> keywords = new ArrayList<>();
        keywords.add("简约");
        keywords.add("磨砂");
        keywords.add("豆沙色");
        keywords.add("晕染");
        keywords.add("亮片");
        keywords.add("法式");
        keywords.add("渐变");
        keywords.add("钻饰");

        IndexRecommendSectionBean opusWordsSection = new IndexRecommendSectionBean();
        opusWordsSection.setOpusKeyword(keywords);
        addSection(opusWordsSection);
    }

    @Override
    public void loadAdScene() {
        Subscription subscription = RxRetrofit.Builder
                .newBuilder(context)
                .enableReadCache(true)
                .enableWriteCache(true)
                .build()
                .load(GeneralApi.getAdsenseGroups("mall_popular"))
                .compose(RxHelper.<List<AdSenseGroupModel>>applySchedule())
                .subscribe(new RxSubscriber<List<AdSenseGroupModel>>() {
                    @Override
                    public void onNext(List<AdSenseGroupModel> data) {
                        // An empty group list adds nothing, not even the header; only the first
                        // group's adsenses are used.
                        if (data.size() == 0) return;
                        XLogUtil.log().i("loadAdScene onNext");
                        List<IndexRecommendSectionBean> beans = new ArrayList<>();
                        // The header goes in through addSection while the ads go through
                        // replaceSectionsOfType, so a reload swaps out the earlier ad group
                        // instead of stacking the new ads next to it.
                        addSection(adSenseHeaderBean);
                        for (int i = 0; i < data.get(0).getAdsenses().size(); i++) {
                            AdSenseModel model = data.get(0).getAdsenses().get(i);
                            IndexRecommendSectionBean sectionBean = new IndexRecommendSectionBean();
                            sectionBean.setAdSense(model);
                            beans.add(sectionBean);
                        }
                        // Every section whose getType() is 92 is removed before the new beans are
                        // appended. For example, 3 ads on the first load and 2 on the next leave
                        // only the 2 new beans in that group.
                        replaceSectionsOfType(beans, 92);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onDataNotFound();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadGoodsRecommend() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setWriteCacheOption(994)
                .setReadCacheOption(993)
                .build()
                .load(MallApi.getGoodsRecommend("app_home", 0, 8))
                .compose(RxHelper.<List<GoodsRecommendItemModel>>applySchedule())
                .subscribe(new RxSubscriber<List<GoodsRecommendItemModel>>() {
                    @Override
                    public void onNext(List<GoodsRecommendItemModel> data) {
                        XLogUtil.log().i("loadGoodsRecommend onNext~");
                        IndexRecommendSectionBean opusWorksSection = new IndexRecommendSectionBean();
                        opusWorksSection.setGoodsRecommend(data);
                        addSection(opusWorksSection);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        view.onLoadingFailure(errorMsg);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onDataNotFound();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadRecommendLiveLessons() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setWriteCacheOption(994)
                .setReadCacheOption(993)
                .build()
                .load(SchoolApi.getRecommendLiveLessons(24,0))
                .compose(RxHelper.<List<LiveLessonModel>>applySchedule())
                .subscribe(new RxSubscriber<List<LiveLessonModel>>() {
                    @Override
                    public void onNext(List<LiveLessonModel> data) {
                        XLogUtil.log().i("getLiveLessonRecommend onNext!");
                        IndexRecommendSectionBean liveLessonSection = new IndexRecommendSectionBean();
                        liveLessonSection.setLiveLessons(data);
                        addSection(liveLessonSection);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        view.onLoadingFailure(errorMsg);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onDataNotFound();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadCourseColumns() {
        // The fourth argument is true only while no section has been added yet. The courses are
        // wrapped in a synthetic CourseTagModel named 热门教程 with a one-space description, so they
        // render as one course column.
        Subscription subscription = CourseDataSource.Factory.get().getIndexCoursesByTag(0, 4, HOT_RECOMMEND_TAG, sections.isEmpty(), false)
                .compose(RxHelper.<List<CourseModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CourseModel>>() {
                    @Override
                    public void onNext(List<CourseModel> data) {
                        IndexRecommendSectionBean bean = new IndexRecommendSectionBean();
                        CourseTagModel tagModel = new CourseTagModel();
                        tagModel.setName("热门教程");
                        tagModel.setDesc(" ");
                        tagModel.setCourses(data);
                        bean.setCourseColumnTag(tagModel);
                        addSection(bean);
                    }

                    // Errors and missing data stop at the base handlers and are not reported to
                    // the view, so a failed course column simply leaves no section.
                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 现在不使用了
     */
    @Deprecated
    @Override
    public void loadDailyTutorials() {
        // This chain has no applySchedule, so onNext runs on whatever thread getIndexCoursesByTag
        // emits on. addSection copes with that because sections is copy-on-write and the subject
        // is serialized and switches to the main thread itself.
        Subscription subscription = CourseDataSource.Factory.get().getIndexCoursesByTag(0, 4, DAILY_TUTORIALS_TAG, sections.isEmpty(), false)
                .subscribe(new RxSubscriber<List<CourseModel>>() {
                    @Override
                    public void onNext(List<CourseModel> data) {
                        XLogUtil.log().i("loadDailyTutorials onNext!");
                        IndexRecommendSectionBean opusWorksSection = new IndexRecommendSectionBean();
                        opusWorksSection.setDailyTutorials(data);
                        addSection(opusWorksSection);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        view.onLoadingFailure(errorMsg);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onDataNotFound();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadCompanies() {
        // Resolves the located city, normalises its name, then switches to the company request
        // through flatMap.
        Subscription subscription = BaiDuMapUtilInit.getInstance().rxGetLocatedCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String city) {
                        return trimCitySuffix(city);
                    }

                    public String trimCitySuffix(String city) {
                        // Strips 市 when the name ends with it and is longer than one character, so
                        // 杭州市 becomes 杭州, while a lone 市 is kept. replace drops every 市 in the
                        // string, not only the last one.
                        if (!city.isEmpty() && city.length() > 1 && "市".equals(city.substring(city.length() - 1))) {
                            city = city.replace("市", "");
                        }
                        return city;
                    }
                })
                .flatMap(new Func1<String, Observable<List<CompanyModel>>>() {
                    @Override
                    public Observable<List<CompanyModel>> call(String city) {
                        return companiesForCity(city);
                    }

                    public Observable<List<CompanyModel>> companiesForCity( String city) {
                        // An empty city falls back to 全国, and 10 is passed as the count.
                        return companyDataSource.getCompaniesForHomePage(city.isEmpty() ? "全国" : city, 10);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<CompanyModel>>() {
                    @Override
                    public void onNext(List<CompanyModel> data) {
                        XLogUtil.log().i("loadCompanies onNext!");
                        IndexRecommendSectionBean companiesSection = new IndexRecommendSectionBean();
                        companiesSection.setCompanies(data);
                        addSection(companiesSection);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        view.onLoadingFailure(errorMsg);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onDataNotFound();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadChannelFeeds() {
        // No applySchedule here, so callbacks run on the data source's emitting thread; sections
        // and the subject accept calls from any thread.
        Subscription subscription = CommunityDataSource.Factory.get()
                .getFeeds("1", 0, 5)
                .subscribe(new RxSubscriber<List<FeedModel>>() {

                    @Override
                    public void onNext(List<FeedModel> data) {
                        List<IndexRecommendSectionBean> sectionBeans = new ArrayList<>();
                        // Same pattern as loadAdScene: the shared header is moved, then every
                        // type-98 section is swapped for the new feeds. An empty feed list still
                        // adds the header and removes the old type-98 sections.
                        addSection(feedHeaderBean);
                        for (FeedModel model : data) {
                            IndexRecommendSectionBean sectionBean = new IndexRecommendSectionBean();
                            sectionBean.setFeed(model);
                            sectionBeans.add(sectionBean);
                        }
                        replaceSectionsOfType(sectionBeans, 98);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        // Unlike the other loaders, this handler does not call super.onError, so
                        // only the view is notified.
                        view.onLoadingFailure(errorMsg);
                    }

                });
        compositeSubscription.add(subscription);
    }

    /**
     * Returns the field itself, whose contents change on each sortAndNotify, so read it on the
     * main thread after onLoadDataSuccess.
     */
    public List<IndexRecommendSectionBean> getData() {
        return sortedSections;
    }

    private void addSection(IndexRecommendSectionBean sectionBean) {
        // contains and remove use IndexRecommendSectionBean.equals, so adding a bean equal to one
        // already present replaces it rather than duplicating it. The new position at the end does
        // not matter because sortAndNotify reorders by type.
        if (sections.contains(sectionBean)) {
            sections.remove(sectionBean);
        }
        sections.add(sectionBean);
        sectionSubject.onNext(sections);
    }

    /**
     * 用beans替换指定类型的所有section
     * @param beans
     * @param type
     */
    private void replaceSectionsOfType(List<IndexRecommendSectionBean> beans, int type) {
        // Removing inside the for-each is allowed because CopyOnWriteArrayList iterators read a
        // snapshot and do not throw ConcurrentModificationException.
        for (IndexRecommendSectionBean section : sections) {
            if (type == section.getType()) sections.remove(section);
        }
        sections.addAll(beans);
        sectionSubject.onNext(sections);
    }

    /**
     * 将sections排序并刷新
     */
    private void sortAndNotify() {
        XLogUtil.log().i("[sortAndNotify] .....");
        // Clearing and refilling the same list keeps the adapter's reference valid.
        // Collections.sort is stable, so sections of equal type, such as the individual ads or
        // feeds, keep the order in which they were added.
        sortedSections.clear();
        sortedSections.addAll(sections);
        Collections.sort(sortedSections, comparator);
        view.onLoadDataSuccess();
    }

    /**
     * Orders sections by ascending getType(), so a bean of type 92 sorts before one of type 98 and
     * the numeric types fix the on-screen order.
     */
    private class SectionComparator implements Comparator{

        @Override
        public int compare(Object lhs, Object rhs) {
            IndexRecommendSectionBean left = (IndexRecommendSectionBean) lhs;
            IndexRecommendSectionBean right = (IndexRecommendSectionBean) rhs;
            return compareByType(left, right);
        }

        public int compareByType(IndexRecommendSectionBean left, IndexRecommendSectionBean right) {
            return left.getType() - right.getType();
        }
    }
}
