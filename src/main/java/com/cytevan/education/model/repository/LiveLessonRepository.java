/*
 * Gives OnlineCourseDataSource its live-lesson list and single-lesson detail as Rx streams. Both
 * wrap a SchoolApi call in a new RxRetrofit built from the constructor's Context, with the same
 * read and write cache options, and subscribe on the IO scheduler.
 */
package com.cytevan.education.model.repository;

import android.content.Context;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.education.domain.model.datasource.OnlineCourseDataSource;
import com.cytevan.education.model.SchoolApi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LiveLessonRepository implements OnlineCourseDataSource {

    private Context context;

    public LiveLessonRepository(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<LiveLessonModel>> getLiveLessonList(int offset) {

        // subscribeOn(Schedulers.io()) starts the request on an IO thread. The thread that
        // receives results is left to whoever subscribes.
        return RxRetrofit.Builder.newBuilder(this.context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .build()
                .load(SchoolApi.getLiveLessonList(offset))
                .subscribeOn(Schedulers.io());
    }


    @NotNull
    @Override
    public Observable<LiveLessonModel> getOnlineCourse(@NotNull String id) {

        return RxRetrofit.Builder.newBuilder(this.context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .build()
                .load(SchoolApi.getLiveLessonDetail(id))
                .subscribeOn(Schedulers.io());
    }
}
