/*
 * Fetches one page of up to 25 lessons for the collection currently held in displayCourse.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.CourseCollection

internal suspend fun loadCourseDetail(
    loadDetail: suspend (id: String, limit: Int, offset: Int?, token: String) -> CourseCollection,
    nextLessonOffset: Int?,
    token: String,
    displayCourse: MutableState<CourseCollection>
): CourseCollection {
    // The id comes from the shared state, not from a parameter.
    return loadDetail(displayCourse.value.id, 25, nextLessonOffset, token)
}
