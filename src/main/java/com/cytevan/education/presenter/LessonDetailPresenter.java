/*
 * Loads one lesson's details through SchoolApi and keeps the result, so getLesson can return it
 * later. The view is notified only on success; errors are just logged.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.model.SchoolApi;

import rx.Subscription;

public class LessonDetailPresenter extends BasePresenterImpl<LessonDetailProtocol.View>
        implements LessonDetailProtocol.Presenter{
    /**
     * Stays null until the first successful load, so getLesson returns null before then.
     */
    private LessonModel lesson;

    public LessonDetailPresenter(LessonDetailProtocol.View view) {
        super(view);
    }

    @Override
    public LessonModel getLesson() {
        return lesson;
    }

    @Override
    public void loadLesson(String lessonId) {
        XLogUtil.log().d("lesson id = " + lessonId);
        // This request sets a read-cache option on the builder, which the other presenters here do
        // not.
        RxRetrofit rxRetrofit = RxRetrofit.Builder.newBuilder(context).setReadCacheOption(993).build();
        Subscription s = rxRetrofit.load(SchoolApi.getLessonDetail(lessonId))
                .compose(RxHelper.<LessonModel>applySchedule())
                .subscribe(new RxSubscriber<LessonModel>() {
                    @Override
                    public void onNext(LessonModel lessonModel) {
                        XLogUtil.log().d("get lesson success!");
                        // Stored before the view is notified, so the view can call getLesson from
                        // inside onloadingLessonSuccess.
                        lesson = lessonModel;
                        view.onloadingLessonSuccess(lessonModel);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The view gets no failure callback, so no error is shown on screen.
                        XLogUtil.log().e(msg);
                    }
                });
        compositeSubscription.add(s);
    }
}
