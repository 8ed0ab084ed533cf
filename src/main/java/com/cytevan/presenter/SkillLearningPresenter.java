/*
 * Loads the skill-learning tutorial page. A refresh zips the course columns, one advertisement and
 * the first page of recommended courses into a single list of TutorialIndexSectionBean, while a
 * bottom load fetches only the next course page and appends it. Results accumulate in
 * presenterData, which the view reads through getPresenterData after onLoadingDataSuccess.
 * pageOffset tracks the next course page, and courseItemCount records how many non-course rows
 * come before the courses, so that list positions can be mapped to course indexes. Bottom loads
 * rely on an earlier refresh to set both of these.
 */
package com.cytevan.presenter;

import android.support.annotation.NonNull;

import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.TutorialIndexSectionBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.education.CoursesColumnModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.EducationApi;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * 课程学习中的技能学习的课程分类和热门推荐
 */

public class SkillLearningPresenter extends BasePresenterImpl<SkillLearningProtocol.View> implements SkillLearningProtocol.Presenter{
    private List<TutorialIndexSectionBean> presenterData = new ArrayList<>();//分割存放标题，轮播图和课程数据
    /**
     * Offset of the next course page: a refresh with a non-empty result sets it to 24 and each
     * non-empty bottom load adds 24, so after a refresh and two bottom loads it is 72.
     */
    private int pageOffset;
    private int courseItemCount;//课程之前的条目数量（课程分类、"发现更多"标题和广告）


    public SkillLearningPresenter(@NonNull SkillLearningProtocol.View view) {
        super(view);
    }


    @Override
    public void loadData(Update update) {
        boolean bottom = update == Update.Bottom;
        int offset = bottom ? pageOffset : 0;
        // One-element array that lets the zip function pass the count of leading rows to the
        // subscriber; zip writes it for an emission before onNext reads it.
        final int[] leadingCount = new int[1];

        // A bottom load skips columns and ads entirely. A refresh emits only when all three
        // sources emit, and an error from any source fails it, but columns and ads turn their own
        // errors into empty results, so only the course request can fail it.
        Observable<List<TutorialIndexSectionBean>> observable = bottom ?
                loadCourseRecommend(offset) :
                Observable.zip(loadHomeColumns(), loadAdvertising(), loadCourseRecommend(offset), new Func3<List<TutorialIndexSectionBean>, TutorialIndexSectionBean, List<TutorialIndexSectionBean>, List<TutorialIndexSectionBean>>() {
                    @Override
                    public List<TutorialIndexSectionBean> call(List<TutorialIndexSectionBean> columns, TutorialIndexSectionBean advertising, List<TutorialIndexSectionBean> courses) {
                        List<TutorialIndexSectionBean> result = new ArrayList<>();
                        leadingCount[0] = 0;
                        if (XUtil.isNotEmpty(columns)){
                            result.addAll(columns);
                            leadingCount[0] += columns.size();
                        }

                        // The 发现更多 title appears only when both an ad bean and courses exist. For
                        // example, 3 columns, an ad and 10 courses give 3 + 1 + 1 = 5 leading rows
                        // followed by the 10 courses.
                        if (advertising != null && XUtil.isNotEmpty(courses)){
                            TutorialIndexSectionBean bean = new TutorialIndexSectionBean();
                            bean.setRecommendTitle("发现更多");
                            result.add(bean);
                            leadingCount[0] += 1;
                        }

                        if (advertising!= null){
                            result.add(advertising);
                            leadingCount[0] += 1;
                        }

                        if (XUtil.isNotEmpty(courses)){
                            result.addAll(courses);
                        }
                        return result;
                    }
                });

        Subscription subscription = observable.compose(RxHelper.<List<TutorialIndexSectionBean>>applySchedule())
                .doOnNext(new Action1<List<TutorialIndexSectionBean>>() {
                    @Override
                    public void call(List<TutorialIndexSectionBean> bannarAndCourses) {
                        // pageOffset advances only on a non-empty result. A refresh counts as
                        // non-empty whenever columns or the ad are present, so it resets to 24
                        // even when there are no courses.
                        if (!XUtil.isEmpty(bannarAndCourses)) {
                            if (bottom) {
                                pageOffset = pageOffset + 24;
                            } else {
                                pageOffset = 24;
                            }
                        }
                    }
                })
                .subscribe(new RxSubscriber<List<TutorialIndexSectionBean>>() {
                    @Override
                    public void onNext(List<TutorialIndexSectionBean> data) {
                        // Only a refresh replaces the list and updates courseItemCount; bottom
                        // loads append, so earlier positions stay valid.
                        if (!bottom) {
                            presenterData.clear();
                            courseItemCount = leadingCount[0];
                        }
                        presenterData.addAll(data);
                        view.onLoadingDataSuccess();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        view.onLoadingDataFailure(errorMsg);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onDataNotFound();
                    }
                });
        compositeSubscription.add(subscription);
    }

    private Observable<List<TutorialIndexSectionBean>> loadHomeColumns() {
        return RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .setErrorToastShown(false)
                .build()
                .load(SchoolApi.getHomePageCoursesColumn())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<CoursesColumnModel>>>() {
                    @Override
                    public Observable<? extends List<CoursesColumnModel>> call(Throwable throwable) {
                        // A failed column request degrades to an empty list, so the zip in
                        // loadData still fires.
                        return Observable.just(new ArrayList<CoursesColumnModel>());
                    }
                })
                .flatMap(new Func1<List<CoursesColumnModel>, Observable<List<TutorialIndexSectionBean>>>() {
                    @Override
                    public Observable<List<TutorialIndexSectionBean>> call(List<CoursesColumnModel> coursesColumnModels) {
                        List<TutorialIndexSectionBean> presenterData = new ArrayList<>();
                        for (CoursesColumnModel model : coursesColumnModels) {
                            TutorialIndexSectionBean sectionBean = new TutorialIndexSectionBean();
                            // Each column's description is overwritten with a single space before
                            // wrapping.
                            model.setDescription(" ");
                            sectionBean.setCoursesColumnModel(model);
                            presenterData.add(sectionBean);
                        }
                        return Observable.just(presenterData);
                    }
                });
    }

    private Observable<TutorialIndexSectionBean> loadAdvertising() {
        return RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAd(GeneralApi.AdType.course_more))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AdvertisingModel>>() {
                    @Override
                    public Observable<? extends AdvertisingModel> call(Throwable throwable) {
                        // A failure yields an empty AdvertisingModel, so an ad bean is still
                        // produced and counted as a leading row in loadData.
                        return Observable.just(new AdvertisingModel());
                    }
                })
                .flatMap(new Func1<AdvertisingModel, Observable<TutorialIndexSectionBean>>() {
                    @Override
                    public Observable<TutorialIndexSectionBean> call(AdvertisingModel advertisingModel) {
                        TutorialIndexSectionBean sectionBean = new TutorialIndexSectionBean();
                        sectionBean.setAdvertising(advertisingModel);
                        return Observable.just(sectionBean);
                    }
                });
    }

    private Observable<List<TutorialIndexSectionBean>> loadCourseRecommend(int offset) {
        // There is no error fallback here, so a failed course request reaches onError in loadData;
        // each course becomes its own section bean.
        return RxRetrofit.Builder
                .newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .loadList(EducationApi.getCourseRecommend(offset))
                .map(new Func1<List<CourseModel>, List<TutorialIndexSectionBean>>() {
                    @Override
                    public List<TutorialIndexSectionBean> call(List<CourseModel> courseModels) {
                        List<TutorialIndexSectionBean> presenterData = new CopyOnWriteArrayList<>();
                        for (CourseModel model : courseModels) {
                            TutorialIndexSectionBean sectionBean = new TutorialIndexSectionBean();
                            sectionBean.setCourseModel(model);
                            presenterData.add(sectionBean);
                        }
                        return presenterData;
                    }
                });
    }

    @Override
    public List<TutorialIndexSectionBean> getPresenterData() {
        return presenterData;
    }

    @Override
    public int getCourseItemPositionByRecyclerViewPosition(int recyclerViewPosition) {
        // Subtracts the leading rows: with 5 leading rows, position 5 maps to course 0, and
        // positions before 5 give negative values.
        return recyclerViewPosition - (courseItemCount);
    }
}
