/*
 * Loads the current user's live lessons page by page, keeps them in lessons, and tells the view
 * which part changed and whether to show the empty view. Top reloads from offset 0 and replaces
 * the list, and Bottom advances page and appends. page is incremented before each Bottom request
 * and rolled back when that request fails or returns no data, so a repeated scroll asks for the
 * same offset. refreshLessonList is the shared last step that notifies the view and toggles the
 * empty view.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyLiveLessonPresenter extends BasePresenterImpl<MyLiveLessonProtocol.View>
        implements MyLiveLessonProtocol.Presenter {
    public static final String TAG = "MyLiveLessonPresenter";
    private int page;
    private List<LiveLessonModel> lessons = new ArrayList<>();

    public MyLiveLessonPresenter(@NonNull MyLiveLessonProtocol.View view) {
        super(view);
    }

    @Override
    public List<LiveLessonModel> getPresenterData() {
        return lessons;
    }

    @Override
    public void loadMyLiveLessons(final Update update) {
        final int offset;
        if (update == Update.Bottom) {
            // With page at 0, the first Bottom load asks for offset 24 and the next for 48. Top
            // leaves page alone until its result arrives.
            offset = ++page * 24;
        } else {
            offset = 0;
        }
        final boolean refresh = update == Update.Top;
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .setErrorToastShown(true)
                .build()
                .load(SchoolApi.getUserLiveLessons(offset))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<List<LiveLessonModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        if (isFinished()) return;
                        super.onDataNotFound();
                        // A refresh that finds no data clears the list, so the empty view shows. A
                        // load-more that finds no data keeps the list as it was.
                        refreshLessonList(refresh);
                        if (!refresh) --page;
                    }

                    @Override
                    protected void onError(int code, String message) {
                        if (isFinished()) return;
                        super.onError(code, message);
                        // page is rolled back on a failed load-more. The empty view is shown only when
                        // nothing is loaded.
                        if (update == Update.Bottom) --page;
                        view.showToast(message);
                        view.onLoadLessonsFailure(message);
                        if (lessons.size() == 0) view.showEmptyView();
                        else view.hideEmptyView();
                    }

                    @Override
                    public void onNext(List<LiveLessonModel> models) {
                        if (isFinished()) return;
                        // A refresh replaces the whole list and reports a full reload. A load-more
                        // appends and reports the range starting at offset with models.size()
                        // items, then also goes through refreshLessonList, which reports a full
                        // reload and updates the empty view.
                        if (refresh) {
                            lessons.clear();
                            page = 0;
                            lessons.addAll(models);
                            view.onLoadLessonsSuccess();
                        } else {
                            lessons.addAll(models);
                            view.onLoadLessonsRangeSuccess(offset, models.size());
                        }
                        if (!refresh) {
                            refreshLessonList(false);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * With isRefresh the list is also cleared and page reset before the view is notified. Both
     * paths call onLoadLessonsSuccess and then show the empty view only when no lesson remains.
     */
    private void refreshLessonList(boolean isRefresh) {
        if (isRefresh) {
            page = 0;
            lessons.clear();
            view.onLoadLessonsSuccess();
        } else {
            view.onLoadLessonsSuccess();
        }
        if (lessons.size() == 0) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
        }
    }
}
