/*
 * Builds a sectioned course home page for a view. Separate loaders each fetch one kind of content
 * over RxJava, wrap it in TutorialIndexSectionBean objects, and add, replace or remove sections of
 * one integer type in the shared allSections list. Every such change pushes allSections into a
 * serialized, throttled subject, whose emissions copy the list into displayData sorted by section
 * type and hand it to the view. loadFirstPageData starts every loader at once, so sections arrive
 * in any order and the sort decides where each one sits. Pages of recommended courses loaded at
 * the bottom are appended straight to displayData, and sectionTypes counts the other sections so
 * list positions can be mapped to course indexes.
 */
package com.cytevan.presenter;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.model.pojo.education.CourseCategoryPojo;
import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.TutorialIndexSectionBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.models.education.CoursesColumnModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.EducationApi;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class CourseMainIndexPresenter extends BasePresenterImpl<CourseMainIndexProtocol.View> implements CourseMainIndexProtocol.Presenter {
    public static final String TAG = "MainCoursePresenter";

    private CourseDataSource courseDataSource;

    /**
     * Tag name passed to getIndexCoursesByTag when loading the daily tutorial section.
     */
    private static final String indexTagName = "每日更新";

    /**
     * Number of courses requested for the daily section. With five courses and an ad,
     * loadDailyTutorial drops the fifth course so the ad takes its place and the section stays at
     * five items.
     */
    private static final int INDEX_COURSE_COUNT = 5;

    private static final int MAX_RETRY_COUNT = 3;
    //throttle time in milliseconds
    private static final int MIN_THROTTLE_MS = 200;
    private static final int MAX_THROTTLE_MS = 500;

    /**
     * Unsorted store of every current section; each loader adds, replaces or removes entries here.
     * It is a CopyOnWriteArrayList, so the loops below that remove entries while iterating walk a
     * snapshot and do not throw ConcurrentModificationException.
     */
    private List<TutorialIndexSectionBean> allSections;
    /**
     * Read by throttleLast only when initThrottledUpdates builds its chain in the constructor, so
     * the value in place at construction sets the throttle window.
     */
    private int throttleMillis = MIN_THROTTLE_MS;
    /**
     * Serialized so onNext calls from network callbacks and handler posts may come from different
     * threads without breaking the subject's contract; every emission carries the allSections
     * reference itself.
     */
    private SerializedSubject<List<TutorialIndexSectionBean>, List<TutorialIndexSectionBean>> sectionSubject;
    /**
     * Search bar text. setSearchHint replaces it, buildSearchBarSection puts it in a new section,
     * and sortAndNotifyView copies it into a leading search bar section whose text differs.
     */
    private String searchHint = "搜索教程";
    /**
     * Offset of the next recommended-courses page: set to 24 after a top load and advanced by 24
     * after each bottom page, e.g. 0, then 24, then 48.
     */
    private int courseOffset = 0;
    private SectionComparator sectionComparator;
    /**
     * Types of the non-102 sections at the last sort, one entry per section, so its size is the
     * number of rows counted as headers.
     */
    private List<Integer> sectionTypes;
    /**
     * Sorted copy handed to the view. getPresenterData returns this same instance, so callers see
     * it change each time sortAndNotifyView clears and refills it or a bottom page is appended.
     */
    private List<TutorialIndexSectionBean> displayData;
    /**
     * Created with the no-argument constructor, so its posts run on the looper of the thread that
     * builds the presenter.
     */
    private Handler handler = new Handler();

    /**
     * The collections are created before initThrottledUpdates, and the subject must exist before
     * any loader runs, because every section change ends in sectionSubject.onNext.
     */
    public CourseMainIndexPresenter(@NonNull CourseMainIndexProtocol.View view) {
        super(view);
        this.courseDataSource = CourseDataSource.Factory.get();
        this.allSections = new CopyOnWriteArrayList<>();
        this.sectionTypes = new CopyOnWriteArrayList<>();
        this.displayData = new ArrayList<>();
        this.sectionComparator = new SectionComparator();
        initThrottledUpdates();
    }

    @Override
    public int getCourseItemPositionByRecyclerViewPosition(int position) {
        // Subtracts the header count from the last sort. With 6 header sections, position 8 maps
        // to course index 2, and header positions give negative results. The mapping holds while
        // all headers sort before the course items in displayData.
        return position - sectionTypes.size();
    }

    @Override
    public List<TutorialIndexSectionBean> getPresenterData() {
        // This is the live list instance, not a copy.
        return displayData;
    }

    /**
     * Wraps the ad for the given type in a single section and upserts it only when it has banners.
     * A response without banners changes nothing, while not-found or an error removes every type
     * 89 section.
     */
    @Override
    public void loadAdBanner(GeneralApi.AdType adType) {
        // The read cache option depends on whether the page is still empty when this request is
        // built. All RxRetrofit loaders here use the same write option.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(isDisplayDataEmpty() ? 993 : 992)
                .setWriteCacheOption(994)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAd(adType))
                .flatMap(new Func1<AdvertisingModel, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(AdvertisingModel advertisingModels) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        bean.setAdvertising(advertisingModels);
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean sectionBean) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadAdBanner onNext]");
                        // Both checks are needed because the ad model may be null or carry no
                        // banners; either way an existing banner section is left as it was.
                        if (sectionBean.getAdvertising() != null
                                && XUtil.isNotEmpty(sectionBean.getAdvertising().getBanners())) {
                            updateSection(sectionBean);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        XLogUtil.log().i("[CourseMainIndexPresenter loadAdBanner onDataNotFound]");
                        // Not-found and error both clear type 89, so a banner from an earlier load
                        // does not stay on the page.
                        removeSectionsByType(89);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        XLogUtil.log().i("[CourseMainIndexPresenter loadAdBanner onError]");
                        removeSectionsByType(89);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Uses only the first ad sense group. Each of its entries becomes a separate section, and the
     * batch replaces all type 92 sections. An empty group list yields an empty batch, which onNext
     * ignores, so the old sections stay.
     */
    @Override
    public void loadAdSense() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .setReadCacheOption(isDisplayDataEmpty() ? 993 : 992)
                .setWriteCacheOption(994)
                .build()
                .load(GeneralApi.getAdsenseGroups("education_course_category"))
                .flatMap(new Func1<List<AdSenseGroupModel>, Observable<List<TutorialIndexSectionBean>>>() {
                    @Override
                    public Observable<List<TutorialIndexSectionBean>> call(List<AdSenseGroupModel> adSenseGroupModels) {
                        List<TutorialIndexSectionBean> sectionBeen = new ArrayList<>();
                        if (XUtil.isNotEmpty(adSenseGroupModels)) {
                            // The loop reads only index 0. With two groups returned, the second
                            // group's entries are never shown.
                            for (int i = 0; i < adSenseGroupModels.get(0).getAdsenses().size(); i++) {
                                AdSenseModel model = adSenseGroupModels.get(0).getAdsenses().get(i);
                                TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                                bean.setAdSenseModel(model);
                                sectionBeen.add(bean);
                            }
                        }
                        return Observable.just(sectionBeen);
                    }
                })
                .compose(RxHelper.<List<TutorialIndexSectionBean>>applySchedule())
                .subscribe(new RxSubscriber<List<TutorialIndexSectionBean>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        removeSectionsByType(92);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(92);
                    }

                    @Override
                    public void onNext(List<TutorialIndexSectionBean> sectionBeen) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadAdSense onNext]");
                        if (XUtil.isNotEmpty(sectionBeen)) {
                            replaceSectionsByType(sectionBeen, 92);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Goes through courseDataSource instead of RxRetrofit, so caching here is decided by that
     * source. The whole category list forms one section, upserted when non-empty, and type 98 is
     * removed on not-found or error.
     */
    @Override
    public void loadCourseCategories() {
        Subscription subscription = this.courseDataSource
                .getHotCourseCategories(6, 0)
                .flatMap(new Func1<List<CourseCategoryPojo>, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(List<CourseCategoryPojo> tagPojoList) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        bean.setCategories(tagPojoList);
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean tagPojos) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadCourseCategories onNext]");
                        if (XUtil.isNotEmpty(tagPojos.getCategories())) {
                            updateSection(tagPojos);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        removeSectionsByType(98);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(98);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Each column becomes its own section, and the batch replaces all type 99 sections. An empty
     * batch leaves existing column sections untouched.
     */
    @Override
    public void loadCourseColumns() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(isDisplayDataEmpty() ? 993 : 992)
                .setWriteCacheOption(994)
                .setErrorToastShown(false)
                .build()
                .load(SchoolApi.getHomePageCoursesColumn())
                .flatMap(new Func1<List<CoursesColumnModel>, Observable<List<TutorialIndexSectionBean>>>() {
                    @Override
                    public Observable<List<TutorialIndexSectionBean>> call(List<CoursesColumnModel> coursesColumnModels) {
                        List<TutorialIndexSectionBean> models = new ArrayList<>();
                        for (CoursesColumnModel coursesColumnModel : coursesColumnModels) {
                            TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                            bean.setCoursesColumnModel(coursesColumnModel);
                            models.add(bean);
                        }
                        return Observable.just(models);
                    }
                })
                .compose(RxHelper.<List<TutorialIndexSectionBean>>applySchedule())
                .subscribe(new RxSubscriber<List<TutorialIndexSectionBean>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        removeSectionsByType(99);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(99);
                    }

                    @Override
                    public void onNext(List<TutorialIndexSectionBean> sectionBeen) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadCourseColumns onNext]");
                        if (XUtil.isNotEmpty(sectionBeen)) {
                            replaceSectionsByType(sectionBeen, 99);
                        }
                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * Same shape as loadAdBanner, but for the course_more ad stored through setDiscoverMoreBanner.
     * Only a model with banners is shown, and type 101 is cleared on not-found or error.
     */
    @Override
    public void loadCourseMoreBanner() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(isDisplayDataEmpty() ? 993 : 992)
                .setWriteCacheOption(994)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAd(GeneralApi.AdType.course_more))
                .flatMap(new Func1<AdvertisingModel, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(AdvertisingModel advertisingModel) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        bean.setDiscoverMoreBanner(advertisingModel);
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean sectionBean) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadCourseMoreBanner onNext]");
                        if (sectionBean.getDiscoverMoreBanner() != null
                                && XUtil.isNotEmpty(sectionBean.getDiscoverMoreBanner().getBanners())) {
                            updateSection(sectionBean);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        XLogUtil.log().i("[CourseMainIndexPresenter loadCourseMoreBanner onDataNotFound]");
                        removeSectionsByType(101);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        XLogUtil.log().i("[CourseMainIndexPresenter loadCourseMoreBanner onError]");
                        removeSectionsByType(101);
                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * Loads course tags with the course_subject filter through loadList and stores the whole list
     * as one section. The section is upserted when non-empty, and type 96 is cleared on not-found
     * or error.
     */
    @Override
    public void loadCourseSubject() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(isDisplayDataEmpty() ? 993 : 992)
                .setWriteCacheOption(994)
                .setErrorToastShown(false)
                .build()
                .loadList(EducationApi.getCourseTagsByFilter("course_subject", 0, 15))
                .flatMap(new Func1<List<CourseTagModel>, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(List<CourseTagModel> courseTags) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        bean.setCourseSubject(courseTags);
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean sectionBean) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadCourseSubject onNext]");
                        if (XUtil.isNotEmpty(sectionBean.getCourseSubject())) {
                            updateSection(sectionBean);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        removeSectionsByType(96);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(96);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Zips the tagged course list with one optional ad, so the section is built only after both
     * sides emit. Each side falls back instead of failing: the course list becomes empty on error
     * or after 5 seconds, and the ad becomes an empty AdvertisingModel on error.
     */
    @Override
    public void loadDailyTutorial() {
        Observable<CourseModel> dummyADObservable = RxRetrofit.Builder.newBuilder(context)
                .setWriteCacheOption(994)
                .setReadCacheOption(isDisplayDataEmpty() ? 993 : 992)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAd(GeneralApi.AdType.daily_tutorial_ad))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AdvertisingModel>>() {
                    @Override
                    public Observable<? extends AdvertisingModel> call(Throwable throwable) {
                        XLogUtil.log().e("get daily AD , onErrorResumeNext!");
                        return Observable.just(new AdvertisingModel());
                    }
                })
                .map(new Func1<AdvertisingModel, CourseModel>() {
                    @Override
                    public CourseModel call(AdvertisingModel adModel) {
                        CourseModel fakeCourse = new CourseModel();
                        // Only the first banner is used. A model without banners yields a course
                        // marked as not an ad, which the zip function treats as no ad.
                        if (adModel != null && !adModel.getBanners().isEmpty()) {
                            fakeCourse.setDummyAd(true);
                            fakeCourse.setFront_cover(new ImageCollectionModel(adModel.getBanners().get(0).getImage()));
                            fakeCourse.setTitle(adModel.getBanners().get(0).getTitle());
                            fakeCourse.setApp_route(adModel.getBanners().get(0).getApp_route());
                        } else {
                            XLogUtil.log().e("get daily AD , skip set dummy false!");
                            fakeCourse.setDummyAd(false);
                        }
                        return fakeCourse;
                    }
                });

        Subscription subscription = Observable.zip(
                CourseDataSource.Factory.get()
                        .getIndexCoursesByTag(0, INDEX_COURSE_COUNT, indexTagName, isDisplayDataEmpty(), true)
                        .timeout(5, TimeUnit.SECONDS, Observable.just((new ArrayList<CourseModel>())))
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<CourseModel>>>() {
                            @Override
                            public Observable<? extends List<CourseModel>> call(Throwable throwable) {
                                return Observable.just((new ArrayList<CourseModel>()));
                            }
                        }), dummyADObservable,
                new Func2<List<CourseModel>, CourseModel, List<CourseModel>>() {
                    @Override
                    public List<CourseModel> call(List<CourseModel> courseModels, CourseModel dummyADCourse) {
                        // With five courses plus an ad, the course at index 4 is removed and the
                        // ad appended, giving four courses then the ad. Three courses plus an ad
                        // give four items with the ad last. An empty list plus an ad gives just
                        // the ad. Without an ad, the list is returned unchanged.
                        if (!dummyADCourse.isDummyAd()) {
                            return courseModels;
                        }
                        if (courseModels.size() > 4) {
                            courseModels.remove(4);
                        }
                        courseModels.add(dummyADCourse);
                        return courseModels;
                    }
                })
                .flatMap(new Func1<List<CourseModel>, Observable<TutorialIndexSectionBean>>() {
                    // The merged list, ad included, becomes one daily section.
                    @Override
                    public Observable<TutorialIndexSectionBean> call(List<CourseModel> courseModels) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        bean.setDailyTutorial(courseModels);
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean courseModels) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadDailyTutorial onNext]");
                        // An empty list, for example when the courses time out and there is no ad,
                        // leaves any earlier daily section in place.
                        if (XUtil.isNotEmpty(courseModels.getDailyTutorial())) {
                            updateSection(courseModels);
                        }
                    }

                    // This subscriber overrides only onError, so only that path clears type 91
                    // here.
                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(91);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Starts every loader at once without waiting for any of them. Results land in allSections in
     * arrival order, and the throttled sort arranges them. The search bar and recommend title are
     * posted after 300 ms, and recommended courses start from offset 0 through Update.Top.
     */
    @Override
    public void loadFirstPageData() {
        throttleMillis = MIN_THROTTLE_MS;
        buildSearchBarSection();
        loadLiveLessonRecommend();
        loadDailyTutorial();
        loadNearbySchool();
        loadAdBanner(GeneralApi.AdType.course_home);
        loadNavigators();
        loadSeriesTutorials();
        loadCourseSubject();
        loadCourseColumns();
        loadCourseMoreBanner();
        loadRecommendTitleHeader();
        loadAdSense();
        loadMoreCoursesData(Update.Top);
    }

    /**
     * Puts the whole recommended live lesson list in one section, upserted when non-empty. Type 94
     * is cleared on not-found or error.
     */
    @Override
    public void loadLiveLessonRecommend() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .setWriteCacheOption(994)
                .setReadCacheOption(isDisplayDataEmpty() ? 993 : 992)
                .build()
                .load(SchoolApi.getRecommendLiveLessons())
                .flatMap(new Func1<List<LiveLessonModel>, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(List<LiveLessonModel> liveLessonModels) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        bean.setLiveLessonRecommend(liveLessonModels);
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean liveLessonModels) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadLiveLessonRecommend onNext]");
                        if (XUtil.isNotEmpty(liveLessonModels.getLiveLessonRecommend())) {
                            updateSection(liveLessonModels);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        removeSectionsByType(94);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(94);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Update.Bottom loads the page at courseOffset; any other value reloads from offset 0. Top
     * results replace every type 102 section. Bottom pages are appended, and their failures go to
     * the view instead of removing sections.
     */
    @Override
    public void loadMoreCoursesData(final Update update) {
        final boolean isLoadMore = update == Update.Bottom;
        // After a top load courseOffset is 24, so the first bottom load requests offset 24 and
        // then moves the offset to 48.
        final int offset = isLoadMore ? courseOffset : 0;
        // Unlike the other RxRetrofit loaders, no read or write cache option is set for this
        // request.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .loadList(EducationApi.getCourseRecommend(offset))
                .map(new Func1<List<CourseModel>, List<TutorialIndexSectionBean>>() {
                    @Override
                    public List<TutorialIndexSectionBean> call(List<CourseModel> courseModels) {
                        // For a top load this batch is handed as is to replaceSectionsByType,
                        // which appends it to allSections.
                        List<TutorialIndexSectionBean> models = new CopyOnWriteArrayList<>();
                        for (CourseModel model : courseModels) {
                            TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                            bean.setCourseModel(model);
                            models.add(bean);
                        }
                        return models;
                    }
                })
                .doOnNext(new Action1<List<TutorialIndexSectionBean>>() {
                    @Override
                    public void call(List<TutorialIndexSectionBean> courseModels) {
                        if (isLoadMore) {
                            courseOffset += 24;
                        } else {
                            courseOffset = 24;
                        }
                    }
                })
                .compose(RxHelper.<List<TutorialIndexSectionBean>>applySchedule())
                .onTerminateDetach()
                .subscribe(new RxSubscriber<List<TutorialIndexSectionBean>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // A top load that finds nothing removes the course sections from the page;
                        // a bottom load instead tells the view that no further page exists.
                        if (!isLoadMore) {
                            removeSectionsByType(102);
                        } else {
                            view.onLoadPageDataNotFound();
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        if (!isLoadMore) {
                            removeSectionsByType(102);
                        } else {
                            view.onLoadPageDataFailure(message);
                        }
                    }

                    @Override
                    public void onNext(List<TutorialIndexSectionBean> courseModels) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadMoreCoursesData onNext]");
                        // Top results go through replaceSectionsByType and the throttled sort.
                        // Bottom pages skip both: they are appended to allSections and directly to
                        // displayData, and the view is notified at once. The result keeps page
                        // order only while course items sort last. An empty bottom page changes
                        // nothing.
                        if (!isLoadMore) {
                            replaceSectionsByType(courseModels, 102);
                        } else {
                            if (XUtil.isNotEmpty(courseModels)) {
                                allSections.addAll(courseModels);
                                displayData.addAll(courseModels);
                                view.onLoadPageDataSuccess(displayData);
                            }
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Navigators come from StaticDataSource, with the empty-page flag passed as the first
     * argument. The list becomes one section, upserted when non-empty, and type 88 is cleared on
     * not-found or error.
     */
    @Override
    public void loadNavigators() {
        Subscription subscription = StaticDataSource.Factory.get()
                .getCourseHomeNavigators(isDisplayDataEmpty(), false)
                .flatMap(new Func1<List<NavigatorModel>, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(List<NavigatorModel> navigatorModels) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        bean.setNavigators(navigatorModels);
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean navigatorModels) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadNavigators onNext]");
                        if (XUtil.isNotEmpty(navigatorModels.getNavigators())) {
                            updateSection(navigatorModels);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        removeSectionsByType(88);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(88);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Resolves the current city, waiting at most 3 seconds, then loads schools for that city and
     * shows the first one as a single section. An empty city name is turned into an error, so a
     * location failure or timeout ends in onError and removes type 97.
     */
    @Override
    public void loadNearbySchool() {
        Subscription subscription = BaiDuMapUtilInit.getInstance()
                .rxGetLocatedCity()
                .timeout(3, TimeUnit.SECONDS, Observable.just(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String cityName) {
                        // Strips a trailing 市 character when the name is longer than one
                        // character, so a three-character name ending in it becomes two
                        // characters; a one-character name is kept as is.
                        if (!cityName.isEmpty() && cityName.length() > 1) {
                            return "市".equals(cityName.substring(cityName.length() - 1))
                                    ? cityName.substring(0, cityName.length() - 1) : cityName;
                        }
                        return cityName;
                    }
                })
                .flatMap(new Func1<String, Observable<List<SchoolModel>>>() {
                    @Override
                    public Observable<List<SchoolModel>> call(String cityName) {
                        // An empty name covers both the timeout fallback and a locator that
                        // returned nothing.
                        if (cityName.isEmpty()) {
                            return Observable.error(new Throwable("city locate failure!"));
                        }
                        XLogUtil.log().i("locate success ! city : " + cityName);
                        return loadSchoolsByCity(cityName);
                    }
                })
                .flatMap(new Func1<List<SchoolModel>, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(List<SchoolModel> schoolModels) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        // With no schools the bean has no nearby school, and onNext then skips the
                        // update without removing an older school section.
                        if (XUtil.isNotEmpty(schoolModels)) {
                            bean.setNearbySchool(schoolModels.get(0));
                        }
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean sectionBean) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadNearbySchool onNext]");
                        if (sectionBean.getNearbySchool() != null) {
                            updateSection(sectionBean);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        removeSectionsByType(97);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(97);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Adds a fixed title section after 300 ms on the handler's thread, outside any Rx chain. This
     * path has no failure handling because nothing is fetched.
     */
    @Override
    public void loadRecommendTitleHeader() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                bean.setRecommendTitle("更多教程");
                updateSection(bean);
            }
        }, 300);

    }


    /**
     * Same pattern as loadNavigators, using the series tutorials from StaticDataSource. Type 95 is
     * cleared on not-found or error.
     */
    @Override
    public void loadSeriesTutorials() {
        Subscription subscription = StaticDataSource.Factory.get()
                .getSeriesTutorials(isDisplayDataEmpty(), false)
                .flatMap(new Func1<List<NavigatorModel>, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(List<NavigatorModel> navigatorModels) {
                        TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                        bean.setSeriesTutorials(navigatorModels);
                        return Observable.just(bean);
                    }
                })
                .compose(RxHelper.<TutorialIndexSectionBean>applySchedule())
                .subscribe(new RxSubscriber<TutorialIndexSectionBean>() {
                    @Override
                    public void onNext(TutorialIndexSectionBean sectionBean) {
                        XLogUtil.log().i("[CourseMainIndexPresenter loadSeriesTutorials onNext]");
                        if (XUtil.isNotEmpty(sectionBean.getSeriesTutorials())) {
                            updateSection(sectionBean);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        removeSectionsByType(95);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        removeSectionsByType(95);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Only stores the text. It reaches the page on the next sortAndNotifyView, or in a search bar
     * section built later.
     */
    @Override
    public void setSearchHint(String name) {
        this.searchHint = name;
    }

    /**
     * Orders sections by ascending type, so each section's numeric type decides its position on
     * the page. Collections.sort is stable, so sections that share a type keep their order from
     * allSections.
     */
    private class SectionComparator implements Comparator<TutorialIndexSectionBean> {
        @Override
        public int compare(TutorialIndexSectionBean o1, TutorialIndexSectionBean o2) {
            return o1.getType() - o2.getType();
        }
    }

    /**
     * Runs on the main thread for each throttled emission. It rebuilds sectionTypes, copies
     * allSections into displayData, sorts it and passes the same displayData instance to the view
     * every time.
     */
    private void sortAndNotifyView() {
        XLogUtil.log().i("[CourseMainIndexPresenter sortAndNotify] .....");
        sectionTypes.clear();

        for (TutorialIndexSectionBean bean : allSections) {
            // Type 102 is left out, so only the other sections count toward the position offset
            // used by getCourseItemPositionByRecyclerViewPosition.
            if (bean.getType() != 102) {
                sectionTypes.add(bean.getType());
            }
        }

        // Cleared and refilled in place, so holders of the reference, including getPresenterData
        // callers, see the new content.
        displayData.clear();
        displayData.addAll(allSections);
        Collections.sort(displayData, sectionComparator);
        // Only the first sorted item is checked. If it carries non-empty search bar text that
        // differs from searchHint, the text is replaced, so a hint set after the bar was built
        // still shows. Items without search bar text are left alone.
        if (!displayData.isEmpty() && displayData.get(0) != null && XTextUtil.isNotEmpty(displayData.get(0).getSearchBarText()) && !searchHint.equals(displayData.get(0).getSearchBarText())) {
            displayData.get(0).setSearchBarText(searchHint);
        }
        view.onLoadPageDataSuccess(displayData);
    }

    /**
     * throttleLast passes only the latest emission in each window, so a burst of section changes
     * during the first load causes few re-sorts. Every emission is the same allSections reference,
     * so the dropped ones lose nothing. The window length is read from throttleMillis once, here.
     */
    private void initThrottledUpdates() {
        sectionSubject = new SerializedSubject<>(PublishSubject.<List<TutorialIndexSectionBean>>create());

        // observeOn moves each throttled emission to the main thread before sortAndNotifyView
        // touches displayData and the view.
        Subscription subscription =
                sectionSubject
                        .throttleLast(throttleMillis, TimeUnit.MILLISECONDS)
                        .doOnNext(new Action1<List<TutorialIndexSectionBean>>() {
                            @Override
                            public void call(List<TutorialIndexSectionBean> sectionBeen) {
                                if (throttleMillis < MAX_THROTTLE_MS) {
                                    throttleMillis = MAX_THROTTLE_MS;
                                }
                            }
                        })
                        .onTerminateDetach()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<List<TutorialIndexSectionBean>>() {
                            @Override
                            protected void onError(int code, String message) {
                                super.onError(code, message);
                            }

                            @Override
                            public void onNext(List<TutorialIndexSectionBean> allSections) {
                                // sortAndNotifyView reads allSections from the field, which is the
                                // same list this emission carries.
                                sortAndNotifyView();
                            }
                        });
        compositeSubscription.add(subscription);
    }

    /**
     * Checked each time a request is built. Requests made after the first sort therefore use the
     * other read cache option than those made while the page is empty.
     */
    private boolean isDisplayDataEmpty() {
        return XUtil.isEmpty(displayData);
    }

    /**
     * Called only from loadNearbySchool. A not-found result or error here flows into that chain's
     * subscriber and clears type 97.
     */
    private Observable<List<SchoolModel>> loadSchoolsByCity(String city) {
        return RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(isDisplayDataEmpty() ? 993 : 992)
                .setWriteCacheOption(994)
                .build()
                .load(SchoolApi.getSchoolsFilterSigned(
                        city,
                        true,
                        0,
                        1));
    }

    /**
     * Adds a search bar section holding the current searchHint after a 300 ms delay on the
     * handler's thread.
     */
    private void buildSearchBarSection() {
        XLogUtil.log().i("[CourseTabFragment] buildSearchBarObservable , searchBarText : " + searchHint);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                bean.setSearchBarText(searchHint);
                updateSection(bean);
            }
        }, 300);

    }

    /**
     * Upsert: any element that the bean's equals matches is removed before the new bean is
     * appended, so a reload does not keep both. Each call pushes allSections to the throttled
     * subject.
     */
    private void updateSection(TutorialIndexSectionBean tutorialIndexSectionBean) {
        if (allSections.contains(tutorialIndexSectionBean)) {
            allSections.remove(tutorialIndexSectionBean);
        }
        allSections.add(tutorialIndexSectionBean);
        sectionSubject.onNext(allSections);
    }

    /**
     * Removes every section of the given type while iterating. The CopyOnWriteArrayList loop walks
     * a snapshot, so removal is allowed and every match is visited. The subject is notified even
     * when nothing matched, which still causes a re-sort.
     */
    private void removeSectionsByType(int type) {
        for (TutorialIndexSectionBean bean : allSections) {
            if (type == bean.getType()) {
                allSections.remove(bean);
            }
        }
        sectionSubject.onNext(allSections);
    }

    /**
     * Removes all sections of the type, appends the new batch and then notifies once. The callers
     * pass non-empty batches whose sections belong to that type, such as ad sense entries with 92
     * and columns with 99.
     */
    private void replaceSectionsByType(List<TutorialIndexSectionBean> sectionBeen, int type) {
        for (TutorialIndexSectionBean bean : allSections) {
            if (type == bean.getType()) {
                allSections.remove(bean);
            }
        }
        allSections.addAll(sectionBeen);
        sectionSubject.onNext(allSections);
    }
}
