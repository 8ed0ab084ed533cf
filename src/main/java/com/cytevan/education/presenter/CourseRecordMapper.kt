/*
 * Converts the server's study-record course list into one row view model per course for the
 * study-record screen. Each entry is an online course, read from onlineCourse, or a normal course,
 * read from normalCourse; both become the same view model type, with isOnline and a route that
 * differ. Missing fields fall back to empty strings and zero progress, so every input entry yields
 * exactly one row.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordCourseViewModel
import rx.functions.Func1

internal class CourseRecordMapper : Func1<List<CoursePojo>, List<TypeViewModel>> {
    companion object {
        /**
         * One shared instance is created on first use and reused; call keeps no state between
         * calls, so sharing it is fine.
         */
        val mapper by lazy { CourseRecordMapper() }
    }

    override fun call(t: List<CoursePojo>): List<TypeViewModel> {
        return t.map {
            // An entry that has onlineCourse is always mapped as online, even if normalCourse is
            // also set.
            if (it.onlineCourse != null) {
                val liveModel = it.onlineCourse
                MyStudyRecordCourseViewModel(
                        id = liveModel?.id ?: "",
                        coverUrl = liveModel?.cover?.m?.url ?: "",
                        title = liveModel?.title ?: "",
                        record = liveModel?.record_title ?: "",
                        isOnline = true,
                        progress = (liveModel?.percent ?: 0F) * 100,
                        route = "lorroro://live_lessons/${liveModel?.id ?: ""}"
                )
            } else {
                val courseModel = it.normalCourse
                // Reads the same normalCourse as courseModel, typed explicitly as CourseModel;
                // both names supply fields of the same row.
                val normalModel: CourseModel? = it.normalCourse
                MyStudyRecordCourseViewModel(
                        id = courseModel?.course_id ?: "",
                        coverUrl = courseModel?.front_cover?.m?.url ?: "",
                        title = courseModel?.title ?: "",
                        record = normalModel?.record_title ?: "",
                        isOnline = false,
                        progress = (normalModel?.percent ?: 0F) * 100,
                        route = "lorroro://course?id=${courseModel?.course_id ?: ""}"
                )
            }
        }
    }
}
