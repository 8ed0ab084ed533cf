/*
 * Pages through the live lesson list from an OnlineCourseDataSource and keeps every loaded lesson
 * in one list for the view. create connects the presenter to a LiveLessonRepository built from the
 * view's context and attaches the view with takeView. getLiveLessons with Bottom continues from
 * the stored offset, and any other update reloads from 0. The offset is advanced in doOnNext
 * before the subscriber's onNext appends to or replaces the list.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.AbsPresenter;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.domain.model.datasource.OnlineCourseDataSource;
import com.cytevan.education.model.repository.LiveLessonRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveLessonListPresenter extends AbsPresenter<LiveLessonListProtocol.View> implements LiveLessonListProtocol.Presenter {
    public static final String TAG = "LiveLessonListPresenter";
    private OnlineCourseDataSource dataSource;
    private List<LiveLessonModel> lessons = new ArrayList<>();
    /**
     * Offset of the next page, in steps of 24. It moves only after a non-empty result, so an empty
     * or failed load leaves the next request unchanged.
     */
    private int offset;

    LiveLessonListPresenter(OnlineCourseDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static LiveLessonListProtocol.Presenter create(LiveLessonListProtocol.View view) {
        LiveLessonListPresenter presenter = new LiveLessonListPresenter(new LiveLessonRepository(view.getContext()));
        presenter.takeView(view);
        return presenter;
    }

    @Override
    public void getLiveLessons(Update update) {
        final boolean loadMore = update == Update.Bottom;
        // This local offset shadows the field, and a refresh always requests 0 however far the
        // list had been paged.
        int offset = loadMore ? this.offset : 0;
        Subscription subscription = dataSource.getLiveLessonList(offset).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<LiveLessonModel>>() {
                    @Override
                    public void call(List<LiveLessonModel> lessons) {
                        if (XUtil.isEmpty(lessons)) return;
                        if (loadMore) {
                            // Example: after a refresh the field is 24. A Bottom load then
                            // requests 24 and, if lessons come back, moves the field to 48.
                            LiveLessonListPresenter.this.offset += 24;
                        } else {
                            LiveLessonListPresenter.this.offset = 24;
                        }
                    }
                }).subscribe(new RxSubscriber<List<LiveLessonModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        if (isFinished()) return;
                        getView().onDataNotFounded();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        if (isFinished()) return;
                        getView().onGettingLiveLessonsFailure(message);
                    }

                    @Override
                    public void onNext(List<LiveLessonModel> lessons) {
                        if (isFinished()) return;
                        // Only a refresh clears the list. In both cases the view receives just
                        // this batch.
                        if (!loadMore) LiveLessonListPresenter.this.lessons.clear();
                        LiveLessonListPresenter.this.lessons.addAll(lessons);
                        getView().onGettingLiveLessonsSuccess(lessons);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public List<LiveLessonModel> getPresenterData() {
        return lessons;
    }
}
