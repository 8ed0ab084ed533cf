/*
 * Passes the course id, the fixed values 25 and 0, and the token to loadDetail, and returns the
 * collection it yields.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseCollection

internal suspend fun loadLatestCourse(
    loadDetail: suspend (String, Int, Int, String?) -> CourseCollection,
    course: CourseCollection,
    token: String?,
): CourseCollection = loadDetail(course.id, 25, 0, token)
