/*
 * Sealed set of course destinations, some carrying the model they open with, so an exhaustive when
 * over CourseRoute must handle each case.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseCollection
import cn.lorroro.android.core.model.CourseLesson
import cn.lorroro.android.core.model.CourseSeriesPackage

sealed interface CourseRoute {
    data object CategoryDirectory : CourseRoute
    data class Collection(val value: CourseCollection) : CourseRoute
    data class Series(val value: CourseSeriesPackage) : CourseRoute
    data object AiNail : CourseRoute
    data object Certification : CourseRoute
    data object TrainingSchools : CourseRoute
    /**
     * Without an argument, the live lessons route starts in the "classroom" mode.
     */
    data class LiveLessons(val initialMode: String = "classroom") : CourseRoute
    data class Lesson(
        val value: CourseLesson,
        val collection: CourseCollection,
    ) : CourseRoute
}
