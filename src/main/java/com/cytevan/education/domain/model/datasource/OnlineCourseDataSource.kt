/*
 * Declares an Rx source of live lesson data, one lesson by id or a list by offset, whose Factory
 * companion builds a LiveLessonRepository.
 */
package com.cytevan.education.domain.model.datasource

import com.cytevan.core.business_center.models.education.LiveLessonModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.education.model.repository.LiveLessonRepository

import rx.Observable

interface OnlineCourseDataSource {
    companion object Factory : Provider<OnlineCourseDataSource>() {
        override fun create(): OnlineCourseDataSource {
            // The application context comes from AppContextHelper, so callers never pass a
            // Context.
            return LiveLessonRepository(AppContextHelper.getContext())
        }
    }

    fun getOnlineCourse(id: String): Observable<LiveLessonModel>

    fun getLiveLessonList(offset:Int):Observable<List<LiveLessonModel>>
}
