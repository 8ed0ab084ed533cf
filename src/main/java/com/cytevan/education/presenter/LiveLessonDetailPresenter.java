/*
 * Loads one live lesson's details for a detail screen and starts buying that lesson with diamonds.
 * getLiveLessonDetail fetches the lesson through RxRetrofit, remembers the latest result in
 * lessonDetail and hands it to the view; its subscription goes into compositeSubscription from the
 * base presenter. purchaseLesson first passes through a login check, then builds a diamond order
 * from the lesson and opens a pay popup, whose outcome reaches the view as join success or
 * failure. The purchase path needs context to be an Activity.
 */
package com.cytevan.education.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.factorys.DiamondPayFactory;
import com.cytevan.core.business_center.factorys.orderpay.beans.DiamondOrderInfoBean;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.education.model.SchoolApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import rx.Subscription;

public class LiveLessonDetailPresenter extends BasePresenterImpl<LiveLessonDetailProtocol.View>
        implements LiveLessonDetailProtocol.Presenter {

    /**
     * Last lesson received from getLiveLessonDetail. While it is null a request shows the loading
     * dialog, so only the first load blocks the screen and later reloads update quietly.
     */
    private LiveLessonModel lessonDetail;

    public LiveLessonDetailPresenter(@NonNull LiveLessonDetailProtocol.View view) {
        super(view);
    }

    @Override
    public void getLiveLessonDetail(String lessonId) {
        XLogUtil.log().d("getLiveLessonDetail lessonId = " + lessonId);
        // onTerminateDetach drops references to this anonymous subscriber once the request ends,
        // releasing its hold on the presenter and view.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .build()
                .load(SchoolApi.getLiveLessonDetail(lessonId))
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .subscribe(new RxSubscriber<LiveLessonModel>() {
                    @Override
                    protected void onError(int code, String message) {
                        XLogUtil.log().e(message);
                        view.showToast(message);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (lessonDetail == null)
                            view.showLoading("请稍候...");
                    }

                    @Override
                    public void onNext(LiveLessonModel model) {
                        // Stored before the view is notified, so a reload started from
                        // getLiveLessonSuccess already skips the loading dialog.
                        lessonDetail = model;
                        view.getLiveLessonSuccess(model);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void purchaseLesson(final LiveLessonModel lesson) {
        // The order is built only inside LoginSuccess, so nothing is charged or shown until the
        // user is logged in.
        UserDataUtil.getInstance().onLoginIsSuccessClick(context, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                // The teacher name falls back to "" when the teacher is null or has an empty name,
                // so the order always gets a non-null name.
                String name = lesson.getTeacher() != null && XTextUtil.isNotEmpty(lesson.getTeacher().getName()) ?
                        lesson.getTeacher().getName() : "";
                DiamondOrderInfoBean orderInfoBean = new DiamondOrderInfoBean(lesson.getDiamond_coins(),
                        lesson.getTitle(), name, "live_lesson_id", lesson.getId());
                orderInfoBean.payPrice = lesson.getSale_price();
                // Both casts require context to be an Activity, and the factory receives that
                // Activity's android.R.id.content view.
                DiamondPayFactory diamondPayFactory = new DiamondPayFactory((Activity) context, ((Activity) context).getWindow().findViewById(android.R.id.content));
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("线上课堂详情")
                        .action("唤醒支付弹窗")
                        .pageParam(lesson.getId())
                        .actionParam("type", "购买")
                        .build());
                diamondPayFactory.showPayPopupWindow(orderInfoBean, new DiamondPayFactory.OnDiamondPayListener() {
                    @Override
                    public void onPayComplete() {
                        // Passes null rather than the lesson, so the view's onJoinLessonSuccess
                        // must accept a null argument.
                        view.onJoinLessonSuccess(null);
                    }

                    @Override
                    public void onPayError(String error) {
                        view.onJoinLessonFailure(error);
                    }
                });
            }
        });
    }
}
