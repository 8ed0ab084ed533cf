/*
 * Contract for loading live lessons as an RxJava observable list, one page per call.
 */
package com.cytevan.education.model.datasource;

import com.cytevan.core.business_center.models.education.LiveLessonModel;

import java.util.List;

import rx.Observable;

/**
 * 直播课 接口
 */

public interface LiveLessonDataSource {

    Observable<List<LiveLessonModel>> getLiveLessonList(int page);
}
