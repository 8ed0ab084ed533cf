/*
 * Loads a paged list of courses together with submitted-homework data. Each request fetches raw
 * courses from an offset and advances that offset on non-empty pages. The transformer turns them
 * into CourseWithSubmittedHomeworkModel, and the result replaces or appends to the shared courses
 * list before the view is notified. A data-not-found result and an empty list both go through
 * handleNoCourses, which ends paging on load-more and clears the list on refresh. The paid-list
 * flag is read in initData before loading and selects both the request and the transformer.
 */
package com.cytevan.education.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.CourseWithSubmittedHomeworkModel;
import com.cytevan.education.model.SchoolApi;
import com.cytevan.education.presenter.transform.CourseSubmittedHomeworkTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Functional describe：已报名的课程
 */
public class VideoCourseParticipatedPresenter extends BasePresenterImpl<VideoCourseParticipatedProtocol.View> implements VideoCourseParticipatedProtocol.Presenter {
    /**
     * getData returns this same instance, so the view reads the list as it is changed.
     */
    private List<CourseWithSubmittedHomeworkModel> courses = new ArrayList<>();
    /**
     * Next load-more offset: set to 24 after a non-empty refresh page and raised by 24 after each
     * non-empty load-more page. Empty pages leave it unchanged.
     */
    private int courseOffset = 0;
    /**
     * False until initData reads it from the bundle.
     */
    private boolean forPaidList;

    public VideoCourseParticipatedPresenter(@NonNull VideoCourseParticipatedProtocol.View view) {
        super(view);
    }

    public List<CourseWithSubmittedHomeworkModel> getData() {
        return courses;
    }

    @Override
    public void getVideoCourse(final Update update) {
        final boolean loadMore = update == Update.Bottom;

        int offset = loadMore ? courseOffset : 0;

        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build().load(SchoolApi.loadCourseWithHomework(offset, forPaidList))
            .compose(RxHelper.<List<CourseModel>>applySchedule())
            .doOnNext(new Action1<List<CourseModel>>() {
                @Override
                public void call(List<CourseModel> courseModels) {
                    if (XUtil.isEmpty(courseModels)) return;
                    if (loadMore) {
                        courseOffset = courseOffset + 24;
                    } else {
                        courseOffset = 24;
                    }
                }
            })
            .flatMap(new CourseSubmittedHomeworkTransformer(forPaidList))
            .subscribe(new RxSubscriber<List<CourseWithSubmittedHomeworkModel>>() {

                @Override
                protected void onDataNotFound() {
                    if (isFinished()) return;
                    super.onDataNotFound();
                    handleNoCourses(loadMore);
                }

                @Override
                protected void onError(int errorCode, String errorMessage) {
                    if (isFinished()) return;
                    super.onError(errorCode, errorMessage);
                    getView().onGettingCourseFailure(errorMessage);
                }

                @Override
                public void onNext(List<CourseWithSubmittedHomeworkModel> loadedCourses) {
                    if (isFinished()) return;
                    // An empty transformed page is handled like data-not-found. An empty raw page
                    // also left the offset unchanged in doOnNext.
                    if (XUtil.isEmpty(loadedCourses)) {
                        handleNoCourses(loadMore);
                        return;
                    } else {
                        // A refresh replaces the list and a load-more appends. In both cases
                        // onCourseListChanged is sent before onGettingCourseSuccess.
                        if (!loadMore) {
                            courses.clear();
                        }
                        courses.addAll(loadedCourses);
                        getView().onCourseListChanged();
                        getView().onGettingCourseSuccess();
                    }
                }


            });
        compositeSubscription.add(subscription);

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // savedInstanceState must be non-null here, because getBoolean is called on it directly; a
        // missing key yields false.
        forPaidList = savedInstanceState.getBoolean("IS_FOR_PAID_LIST");
    }

    private void handleNoCourses(boolean loadMore) {
        // A load-more that finds nothing keeps the rows already shown.
        if (loadMore) {
            getView().onCourseNoMore();
        } else {
            courses.clear();
            getView().onCourseListChanged();
            getView().onCourseNotFound();
        }
    }
}
