/*
 * Backs a teacher's profile screen. A refresh fetches the teacher profile and the first page of
 * that teacher's courses in parallel, flattens both into one list of typed display rows, and
 * replaces the shared combineBeans list; a load-more fetches the next course page and appends it.
 * Course paging state (courseOffset, noMoreCourses) is updated as side effects inside the Rx
 * chains, and the teacher field is filled by the profile request before the combined result
 * reaches onNext. Follow and unfollow call the user API and set the friend flag on teacher and on
 * the first row. setTeacherId must be called before any load, since every request is built from
 * teacherId.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LiveLessonCatalogModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.CombineTeacherProfile;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class TeacherProfilePresenter extends BasePresenterImpl<TeacherProfileProtocol.View>
        implements TeacherProfileProtocol.Presenter {
    /**
     * Rows shown by the view. getPresenterData returns this same instance, so the in-place clear
     * and addAll calls below are what the view displays. A refresh replaces all rows; a load-more
     * only appends.
     */
    private List<CombineBean> combineBeans = new ArrayList<>();
    /**
     * Offset for the next load-more request. It moves in steps of 24, and only after a non-empty
     * page arrives.
     */
    private int courseOffset;
    /**
     * Set only by a refresh: true when the first course page is empty or has fewer than 5 entries.
     * onNext reads it to disable or enable load-more.
     */
    private boolean noMoreCourses;
    /**
     * Last profile returned by loadTeacherProfile. It stays null until the first profile request
     * succeeds and keeps its old value if a later one fails.
     */
    private TeacherModel teacher;
    private String teacherId;

    public TeacherProfilePresenter(@NonNull TeacherProfileProtocol.View view) {
        super(view);
    }

    @Override
    public void deleteUserFriend(String userId) {
        view.showLoading("");
        UserApi.deleteUserFriends(context, userId, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                XLogUtil.log().i("cancel follow success~");
                // Expects a profile to have been loaded already. Row 0 is updated separately when
                // its data is a TeacherModel, which after a refresh is the profile row.
                teacher.getUser().setIs_friend(false);
                if (combineBeans.get(0) != null && combineBeans.get(0).getData() instanceof TeacherModel) {
                    ((TeacherModel) combineBeans.get(0).getData()).getUser().setIs_friend(false);
                }
                view.deleteUserFriendFailure();
                view.dismissLoading();
            }

            @Override
            public boolean onError(int errorCode, String errorMessage) {
                // On failure the friend flag is left unchanged, and the view is told through the
                // failure callback shared by follow and unfollow.
                view.dismissLoading();
                view.operateUserFriendFailure();
                return super.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public List<CombineBean> getPresenterData() {
        return combineBeans;
    }

    @Override
    public void loadTeacherAndCoursesData(Update update) {
        // Update.Bottom means load-more; any other value is handled as a full refresh.
        boolean loadMore = update == Update.Bottom;
        Observable<List<CombineBean>> observable;
        if (loadMore) {
            observable = loadCourses(true);
        } else {
            observable = loadTeacherAndCourses();
        }
        // Both paths emit a single list, so onNext runs once per call. The subscription is added
        // to the inherited compositeSubscription with the presenter's other requests.
        Subscription subscription =
                observable.compose(RxHelper.<List<CombineBean>>applySchedule())
                        .subscribe(new RxSubscriber<List<CombineBean>>() {
                            @Override
                            protected void onError(int errorCode, String errorMessage) {
                                super.onError(errorCode, errorMessage);
                                // A failed refresh leaves combineBeans and the paging fields as
                                // they were. Errors from the course request itself are replaced by
                                // an empty page in loadCourses, so they do not land here.
                                if (isFinished()) return;
                                view.onLoadingDataFailure(errorMessage);
                            }

                            @Override
                            protected void onFinally() {
                                super.onFinally();
                                // The refresh indicator is dismissed here for load-more too,
                                // although onStart shows it only for a refresh.
                                view.dismissSwipeRefresh();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                if (!loadMore) {
                                    view.showSwipeRefresh();
                                }
                            }

                            @Override
                            public void onNext(List<CombineBean> combineBeen) {
                                if (isFinished()) return;

                                if (!loadMore) {
                                    combineBeans.clear();
                                    combineBeans.addAll(combineBeen);
                                    view.onLoadingDataSuccess();
                                    // teacher was set by loadTeacherProfile inside the zipped
                                    // request, so after a successful refresh it holds this
                                    // response's profile.
                                    if (teacher != null) {
                                        view.onLoadingTeacherSuccess(teacher);
                                    }
                                    // noMoreCourses was just recomputed by this refresh's course
                                    // request, so the load-more switch follows the size of the
                                    // first page.
                                    if (noMoreCourses) {
                                        view.disableLoadMoreAction();
                                    } else {
                                        view.enableLoadMoreAction();
                                    }
                                } else {
                                    // Example: 10 rows are shown and a page of 24 arrives;
                                    // positionStart is 10 and the view is told that 24 rows were
                                    // inserted there. A failed load-more arrives as an empty list,
                                    // giving a count of 0.
                                    int positionStart = combineBeans.size();
                                    combineBeans.addAll(combineBeen);
                                    view.onLoadingDataSuccess(positionStart, combineBeen.size());
                                }
                            }
                        });
        compositeSubscription.add(subscription);
    }

    @Override
    public void postUserFriend(String userId) {
        view.showLoading("");
        UserApi.postUserFollowers(context, userId, new SimpleCallbackResponseHandler() {

            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                XLogUtil.log().i("follow success~");
                teacher.getUser().setIs_friend(true);
                if (combineBeans.get(0) != null && combineBeans.get(0).getData() instanceof TeacherModel) {
                    ((TeacherModel) combineBeans.get(0).getData()).getUser().setIs_friend(true);
                }
                view.postUserFriendSuccess();
                view.showToast("关注成功");
                view.dismissLoading();
            }

            @Override
            public boolean onError(int errorCode, String errorMessage) {
                view.dismissLoading();
                view.operateUserFriendFailure();
                return super.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Fetches the profile, stores it in teacher as a side effect, and expands it into rows: the
     * profile row, then a title and rows for getComing_courses, then a title and rows for
     * getHot_courses. A section title is added only when its list is non-empty. Error toasts are
     * turned off for this request only.
     */
    private Observable<List<CombineBean>> loadTeacherProfile() {
        return RxRetrofit.Builder
                .newBuilder(context)
                .setErrorToastShown(false)
                .setReadCacheOption(992)
                .setWriteCacheOption(994)
                .build()
                .load(SchoolApi.getTeacherProfile(teacherId))
                .flatMap(new Func1<TeacherModel, Observable<List<CombineBean>>>() {
                    @Override
                    public Observable<List<CombineBean>> call(TeacherModel teacherModel) {
                        // Written inside the Rx chain, before the zip combines results, so onNext
                        // can hand it to the view.
                        teacher = teacherModel;

                        List<CombineBean> list = new ArrayList<>();
                        list.add(new CombineTeacherProfile.TeacherBean(teacherModel));

                        if (XUtil.isNotEmpty(teacherModel.getComing_courses())) {
                            list.add(new CombineTeacherProfile.TitleBean("即将开讲"));
                        }
                        // Each course adds one row. The online course is used when present,
                        // otherwise the normal course; an entry with neither is skipped. Rows in
                        // this loop are tagged 910.
                        for (CoursesModel comingSoommCourse : teacherModel.getComing_courses()) {
                            if (comingSoommCourse.getOnline_course() != null) {
                                CombineTeacherProfile.OnlineCourseBean onlineCourseBean = new CombineTeacherProfile.OnlineCourseBean(comingSoommCourse.getOnline_course());
                                onlineCourseBean.setClassifiedCourse(910);
                                // Only online courses in this first section get a coming-soon
                                // time; rows in the other sections do not.
                                applyComingSoonTime(onlineCourseBean);
                                list.add(onlineCourseBean);
                            } else if (comingSoommCourse.getNormal_course() != null) {
                                CombineTeacherProfile.NormalCourseBean normalCourseBean = new CombineTeacherProfile.NormalCourseBean(comingSoommCourse.getNormal_course());
                                normalCourseBean.setClassifiedCourse(910);
                                list.add(normalCourseBean);
                            }
                        }
                        if (XUtil.isNotEmpty(teacherModel.getHot_courses())) {
                            list.add(new CombineTeacherProfile.TitleBean("热门课程"));
                        }
                        // Same mapping for getHot_courses, with rows tagged 920.
                        for (CoursesModel comingSoommCourse : teacherModel.getHot_courses()) {
                            if (comingSoommCourse.getOnline_course() != null) {
                                CombineTeacherProfile.OnlineCourseBean onlineCourseBean = new CombineTeacherProfile.OnlineCourseBean(comingSoommCourse.getOnline_course());
                                onlineCourseBean.setClassifiedCourse(920);
                                list.add(onlineCourseBean);
                            } else if (comingSoommCourse.getNormal_course() != null) {
                                CombineTeacherProfile.NormalCourseBean normalCourseBean = new CombineTeacherProfile.NormalCourseBean(comingSoommCourse.getNormal_course());
                                normalCourseBean.setClassifiedCourse(920);
                                list.add(normalCourseBean);
                            }
                        }

                        return Observable.just(list);
                    }
                });
    }

    /**
     * 加载教师个人资料和教师的课程列表
     */
    private Observable<List<CombineBean>> loadTeacherAndCourses() {
        // zip waits for both requests and emits once, with profile rows first and course rows
        // after. A failure of either stream fails the whole refresh.
        return Observable.zip(loadTeacherProfile(), loadCourses(false), new Func2<List<CombineBean>, List<CombineBean>, List<CombineBean>>() {
            @Override
            public List<CombineBean> call(List<CombineBean> teacherBeen, List<CombineBean> courseBeens) {
                List<CombineBean> beens = new ArrayList<>();
                beens.addAll(teacherBeen);
                beens.addAll(courseBeens);
                return beens;
            }
        });
    }

    /**
     * 加载教师课程列表
     *
     * @return courses
     */
    private Observable<List<CombineBean>> loadCourses(final boolean loadMore) {
        // The offset is read when the chain is built. A refresh therefore always asks for offset
        // 0, and a load-more asks for the current courseOffset.
        int offset = loadMore ? courseOffset : 0;
        return RxRetrofit.Builder
                .newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(994)
                .build()
                .load(SchoolApi.getCoursesByTeacher(teacherId, offset))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<CoursesModel>>>() {
                    @Override
                    public Observable<? extends List<CoursesModel>> call(Throwable throwable) {
                        return Observable.just(new ArrayList<CoursesModel>());
                    }
                })
                .doOnNext(new Action1<List<CoursesModel>>() {
                    @Override
                    public void call(List<CoursesModel> courseModels) {
                        // An empty page leaves the offset where it is, so the next load-more asks
                        // for the same offset again. Example: a refresh with results sets 24; a
                        // load-more then requests 24 and moves it to 48, and the next requests 48
                        // and moves it to 72.
                        if (XUtil.isEmpty(courseModels)) return;
                        if (loadMore) {
                            courseOffset = courseOffset + 24;
                        } else {
                            courseOffset = 24;
                        }
                    }
                })
                .doOnNext(new Action1<List<CoursesModel>>() {
                    @Override
                    public void call(List<CoursesModel> courseModels) {
                        if (!loadMore) {
                            // Only a refresh decides whether load-more is offered. For example, a
                            // first page of 3 courses sets it true, and a page of 24 sets it
                            // false.
                            noMoreCourses = XUtil.isEmpty(courseModels) || courseModels.size() < 5;
                        }
                    }
                })
                .flatMap(new Func1<List<CoursesModel>, Observable<List<CombineBean>>>() {
                    @Override
                    public Observable<List<CombineBean>> call(List<CoursesModel> coursesModels) {
                        List<CombineBean> list = new ArrayList<>();

                        // Header and empty-state rows come only with a refresh; load-more pages
                        // are plain course rows appended below them.
                        if (!loadMore) {
                            list.add(new CombineTeacherProfile.TitleBean("全部课程"));
                            if (XUtil.isEmpty(coursesModels)) {
                                list.add(new CombineTeacherProfile.EmptyViewBean("讲师还没有发布课程，敬请期待～"));
                            }
                        }

                        // Same online-first mapping as the profile sections, tagged 930 for this
                        // list.
                        for (CoursesModel comingSoommCourse : coursesModels) {
                            if (comingSoommCourse.getOnline_course() != null) {
                                CombineTeacherProfile.OnlineCourseBean onlineCourseBean = new CombineTeacherProfile.OnlineCourseBean(comingSoommCourse.getOnline_course());
                                onlineCourseBean.setClassifiedCourse(930);
                                list.add(onlineCourseBean);
                            } else if (comingSoommCourse.getNormal_course() != null) {
                                CombineTeacherProfile.NormalCourseBean normalCourseBean = new CombineTeacherProfile.NormalCourseBean(comingSoommCourse.getNormal_course());
                                normalCourseBean.setClassifiedCourse(930);
                                list.add(normalCourseBean);
                            }
                        }

                        return Observable.just(list);
                    }
                });
    }

    /**
     * Takes the start time of the first catalog, in list order, whose type is 3 or 4. If none
     * matches, the bean's coming-soon time is left unset.
     */
    private void applyComingSoonTime(CombineTeacherProfile.OnlineCourseBean bean) {
        LiveLessonModel lesson = bean.getData();
        for (int i = 0; i < lesson.getCatalogs().size(); i++) {
            LiveLessonCatalogModel catalog = lesson.getCatalogs().get(i);
            if (catalog.getType() == 3 || catalog.getType() == 4) {
                bean.setComingSoonTime(catalog.getStart_time());
                break;
            }
        }
    }
}
