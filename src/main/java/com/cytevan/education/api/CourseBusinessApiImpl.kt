/*
 * Exposes single course lookups as RxJava 1 Observables by bridging callback-style RxSubscriber
 * results from two data sources. Both methods follow one pattern: subscribing starts a request for
 * the id, a found model is converted with toBean and emitted, a not-found outcome is emitted as a
 * null item, a failure becomes an Exception and completion is forwarded downstream. Normal courses
 * come from CourseDataSource and online courses from OnlineCourseDataSource.
 */
package com.cytevan.education.api

import com.cytevan.core.api.education.CourseBusinessApi
import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.model.bean.NormalCourseBean
import com.cytevan.core.business_center.model.bean.OnlineCourseBean
import com.cytevan.core.business_center.model.bean.toBean
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.education.LiveLessonModel
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.education.domain.model.datasource.OnlineCourseDataSource
import rx.Observable

class CourseBusinessApiImpl : CourseBusinessApi {

    override fun asyncGetNormalCourse(id: String): Observable<NormalCourseBean?> {

        // The lambda runs once per subscriber, so each subscription to the returned Observable
        // starts its own getCourse request for the id.
        return Observable.unsafeCreate { subscriber ->

            CourseDataSource.Factory.get().getCourse(id).subscribe(object : RxSubscriber<CourseModel>() {

                override fun onNext(data: CourseModel) {
                    subscriber.onNext(data.toBean())
                }

                override fun onComplete() {
                    super.onComplete()
                    subscriber.onCompleted()
                }

                // A missing course is not treated as an error; subscribers receive a null item,
                // which is why the Observable's item type is nullable.
                override fun onDataNotFound() {
                    subscriber.onNext(null)
                }

                // The numeric code and the description survive only inside the exception message
                // text, so subscribers cannot read them as separate fields.
                override fun onError(errorCode: Int, errorDesc: String) {
                    subscriber.onError(Exception("async get NormalCourse fail! errorCode=$errorCode,errorDesc=$errorDesc"))
                }

            })

        }

    }

    /**
     * Uses the same bridging as asyncGetNormalCourse, but fetches from OnlineCourseDataSource and
     * maps a LiveLessonModel into an OnlineCourseBean.
     */
    override fun asyncGetOnlineCourse(id: String): Observable<OnlineCourseBean?> {

        return Observable.unsafeCreate { subscriber ->

            OnlineCourseDataSource.Factory.get().getOnlineCourse(id).subscribe(object : RxSubscriber<LiveLessonModel>() {

                override fun onNext(data: LiveLessonModel) {
                    subscriber.onNext(data.toBean())
                }

                override fun onComplete() {
                    super.onComplete()
                    subscriber.onCompleted()
                }

                // As with normal courses, a missing online course is emitted as a null item rather
                // than as an error.
                override fun onDataNotFound() {
                    subscriber.onNext(null)
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    subscriber.onError(Exception("async get OnlineCourse fail! errorCode=$errorCode,errorDesc=$errorDesc"))
                }

            })

        }

    }

}
