package com.cytevan.education.presenter

import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordCourseViewModel
import rx.functions.Func1

/**
 * Turns each pojo into one course item. When onlineCourse is set it wins and the item is a live
 * course.
 */
internal class CourseRecordMapper : Func1<List<CoursePojo>, List<TypeViewModel>> {
    companion object {
        val mapper by lazy { CourseRecordMapper() }
    }

    override fun call(t: List<CoursePojo>): List<TypeViewModel> {
        return t.map {
            if (it.onlineCourse != null) {
                val liveModel = it.onlineCourse
                MyStudyRecordCourseViewModel(
                        courseId = liveModel?.id ?: "",
                        coverUrl = liveModel?.cover?.m?.url ?: "",
                        courseTitle = liveModel?.title ?: "",
                        studyProgress = liveModel?.record_title ?: "",
                        isLiveCourse = true,
                        progress = (liveModel?.percent ?: 0F) * 100,
                        scheme = "lorroro://live_lessons/${liveModel?.id ?: ""}"
                )
            } else {
                // normalCourse may also be null. The item is then still emitted with empty strings
                // and 0 progress.
                val courseModel = it.normalCourse
                val normalModel: CourseModel? = it.normalCourse
                MyStudyRecordCourseViewModel(
                        courseId = courseModel?.course_id ?: "",
                        coverUrl = courseModel?.front_cover?.m?.url ?: "",
                        courseTitle = courseModel?.title ?: "",
                        studyProgress = normalModel?.record_title ?: "",
                        isLiveCourse = false,
                        progress = (normalModel?.percent ?: 0F) * 100,
                        scheme = "lorroro://course?id=${courseModel?.course_id ?: ""}"
                )
            }
        }
    }
}
