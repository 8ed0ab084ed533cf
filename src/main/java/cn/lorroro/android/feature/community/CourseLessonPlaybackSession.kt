/*
 * Fetches playback data for a lesson by sending its id and the token to the shared API client.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseLesson
import cn.lorroro.android.core.model.CourseLessonPlayback
import cn.lorroro.android.core.network.AppGraph

internal suspend fun courseLessonPlaybackSession(lesson: CourseLesson, token: String): CourseLessonPlayback = AppGraph.api.courseLessonPlayback(lesson.id, token)
