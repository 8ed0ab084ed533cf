/*
 * Loads one lesson's detail from SchoolApi and signs the user in to one of its periods, reporting
 * each outcome to the view. loadLessonDetail stores the fetched LessonModel in the lesson field,
 * and getLesson and getPeriod read it from there, so both return null until a load has succeeded.
 * Both requests show a loading indicator in onStart and hide it in onFinally. Each subscription is
 * added to the inherited compositeSubscription.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.PeriodModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.model.SchoolApi;

import rx.Subscription;

public class MyYanXiSheLessonDetailPresenter extends BasePresenterImpl<MyYanXiSheLessonDetailProtocol.View> implements
                                                                                                       MyYanXiSheLessonDetailProtocol.Presenter {
    public static final String TAG = "MyYanXiSheLessonDetailPresenter";
    /**
     * Last successfully loaded lesson. It is written only in loadLessonDetail's onNext and stays
     * unchanged when a load fails.
     */
    LessonModel lesson;

    public MyYanXiSheLessonDetailPresenter(@NonNull MyYanXiSheLessonDetailProtocol.View view) {
        super(view);
    }

    @Override
    public LessonModel getLesson() {
        return lesson;
    }

    @Override
    public PeriodModel getPeriod(int position) {
        // Covers both the not-yet-loaded case and an index past the end. With 3 periods, position
        // 2 returns the third period and position 3 returns null.
        if (lesson == null || position >= lesson.getPeriods().size()) {
            return null;
        }
        return lesson.getPeriods().get(position);
    }

    @Override
    public void loadLessonDetail(String lessonId) {
        XLogUtil.log().d("lesson id = " + lessonId);
        // Builds a client with read-cache option 992, loads the lesson detail by id, and applies
        // RxHelper's scheduling before subscribing.
        Subscription subscribe = RxRetrofit.Builder.newBuilder(context)
                                                   .setReadCacheOption(992)
                                                   .build()
                                                   .load(SchoolApi.getYanXiSheLessonDetail(lessonId))
                                                   .compose(RxHelper.applySchedule())
                                                   .subscribe(new RxSubscriber<LessonModel>() {
                                                       @Override
                                                       public void onNext(LessonModel aBoolean) {
                                                           XLogUtil.log().d("loadLessonDetail success!");
                                                           // Stored before the view is notified, so getLesson
                                                           // and getPeriod already see the new lesson when
                                                           // onLoadLessonDetailSuccess calls them.
                                                           lesson = aBoolean;
                                                           view.onLoadLessonDetailSuccess(aBoolean);
                                                       }

                                                       @Override
                                                       protected void onError(int errorCode, String e) {
                                                           // A failed load is only logged. The view gets no
                                                           // failure callback, and lesson keeps its previous
                                                           // value, which may still be null.
                                                           XLogUtil.log().e("loadLessonDetail onError : " + e);
                                                       }

                                                       @Override
                                                       protected void onFinally() {
                                                           super.onFinally();
                                                           // Hides the indicator opened in onStart.
                                                           view.dismissLoading();
                                                       }

                                                       @Override
                                                       public void onStart() {
                                                           super.onStart();
                                                           view.showLoading("请稍候....");
                                                       }
                                                   });
        // Tracked in compositeSubscription together with the presenter's other requests.
        compositeSubscription.add(subscribe);
    }

    @Override
    public void signInPeriod(final int position, String timetableId) {
        // Only timetableId is sent to the server. The callbacks capture position and pass it back,
        // so the view knows which period row the result belongs to.
        Subscription subscribe = RxRetrofit.Builder.newBuilder(context)
                                                   .setReadCacheOption(992)
                                                   .build()
                                                   .load(SchoolApi.signInYanXiSheLesson(timetableId))
                                                   .compose(RxHelper.applySchedule())
                                                   .subscribe(new RxSubscriber<Boolean>() {
                                                       @Override
                                                       protected void onError(int errorCode, String e) {
                                                           // Unlike loadLessonDetail, this runs the base
                                                           // RxSubscriber error handling first and then tells
                                                           // the view that this position failed.
                                                           super.onError(errorCode, e);
                                                           XLogUtil.log().e("signInPeriod onError msg ： " + e);
                                                           view.onSignInFailure(position, "签到失败，请稍后再试");
                                                       }

                                                       @Override
                                                       protected void onFinally() {
                                                           super.onFinally();
                                                           view.dismissLoading();
                                                       }

                                                       @Override
                                                       public void onStart() {
                                                           super.onStart();
                                                           view.showLoading("请稍候...");
                                                       }

                                                       @Override
                                                       public void onNext(Boolean aBoolean) {
                                                           // A false response counts as a failure just like an
                                                           // error, so the view gets onSignInFailure with a
                                                           // slightly different message.
                                                           if (aBoolean) {
                                                               view.onSignInSuccess(position);
                                                           } else {
                                                               view.onSignInFailure(position, "签到失败: 请稍后再试");
                                                           }
                                                       }
                                                   });

        compositeSubscription.add(subscribe);
    }
}
