/*
 * Loads pages of lessons for one school type and keeps them in a single list that the view reads
 * through getLessons. initData has to run first because it sets schoolType from the bundle;
 * loadLessons picks the API call from that type and does nothing for unknown types. A Top load
 * restarts at offset 0 and replaces the list. A Bottom load advances pageIndex and appends, and it
 * rolls pageIndex back when the page fails or has no data.
 */
package com.cytevan.education.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.Subscription;

public class SchoolTrainPresenter extends BasePresenterImpl<SchoolTrainListProtocol.View> implements SchoolTrainListProtocol.Presenter {

    private ArrayList<LessonModel> lessons;
    private int schoolType;
    /**
     * Number of Bottom pages requested beyond the first; a successful Top load resets it to 0.
     */
    private int pageIndex;

    public SchoolTrainPresenter(@NonNull SchoolTrainListProtocol.View view) {
        super(view);
        this.lessons = new ArrayList<>();
    }

    @Override
    public List<LessonModel> getLessons() {
        return lessons;
    }

    @Override
    public int getSchoolType() {
        return schoolType;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The bundle must be non-null; a missing key yields 0, for which loadLessons returns
        // without a request.
        schoolType = bundle.getInt("school_train_type");

    }

    @Override
    public void loadLessons(final Update update) {
        final int start;
        // Offsets step by 24: with pageIndex 0 the first Bottom load requests start 24 and the
        // next requests 48. Any other update value, Top included, starts at 0.
        if (update == Update.Bottom)
            start = ++pageIndex * 24;
        else start = 0;

        final Call call;
        switch (schoolType) {
            case 1:
                call = SchoolApi.loadYanxisheLessons(start);
                break;
            case 2:
                call = SchoolApi.loadNormalSchoolLessons(start);
                break;
            default:
                // Types other than 1 and 2 return without a request and without touching the view.
                return;
        }

        Subscription subscription = RxRetrofit
                .Builder
                .newBuilder(context)
                .build()
                .load(call)
                .compose(RxHelper.<List<LessonModel>>applySchedule())
                .subscribe(new RxSubscriber<List<LessonModel>>() {

                    @Override
                    protected void onDataNotFound() {
                        // Each callback returns early when isFinished() is true, before any state
                        // or view change.
                        if (isFinished()) return;
                        super.onDataNotFound();
                        // Undoes the pre-increment so the next Bottom load retries the same
                        // offset.
                        if (update == Update.Bottom)
                            pageIndex--;
                        if (update == Update.Bottom)
                            view.showToast("没有更多内容了");

                        // Only a Top load shows the empty view on no data; any other update hides
                        // it and keeps the existing list.
                        if (update == Update.Top)
                            view.showEmptyView();
                        else view.hideEmptyView();

                        view.onDataNotFound();
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        if (isFinished()) return;
                        super.onError(errorCode, message);
                        if (update == Update.Bottom)
                            pageIndex--;
                        view.showToast(message);
                        view.onLoadLessonsFail();
                        // The empty view depends on whether lessons remain from earlier loads, not
                        // on the update kind.
                        if (lessons.isEmpty())
                            view.showEmptyView();
                        else view.hideEmptyView();
                    }

                    @Override
                    public void onNext(List<LessonModel> lessonModels) {
                        if (isFinished()) return;
                        // Top replaces the list and resets paging; otherwise the page is appended
                        // and the view is given start, the request offset computed above, with the
                        // page size.
                        if (update == Update.Top) {
                            lessons.clear();
                            pageIndex = 0;
                            lessons.addAll(lessonModels);
                            view.onLoadLessonsSuccess();
                        } else {
                            lessons.addAll(lessonModels);
                            view.onLoadLessonsRangeSuccess(start, lessonModels.size());
                        }
                        view.hideEmptyView();
                    }
                });

        compositeSubscription.add(subscription);
    }

}
