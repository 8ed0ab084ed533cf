/*
 * Builds click callbacks for the course screen: a per-lesson tap handler, and a refresh that
 * reloads the first page of the displayed collection in the given scope while updating shared
 * Compose states.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.CourseCollection
import cn.lorroro.android.core.model.CourseLesson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun lessonClickAction(
    onLesson: (CourseLesson) -> Unit,
    lesson: CourseLesson
): () -> Unit = { onLesson(lesson) }

/**
 * Sets refreshing and clears the old error before loading. It resets refreshing afterwards on both
 * success and failure, because runCatching keeps a failure from skipping that line.
 */
internal fun courseDetailRefresh(
    scope: CoroutineScope,
    refreshing: MutableState<Boolean>,
    refreshError: MutableState<String>,
    loadDetail: suspend (id: String, limit: Int, offset: Int?, token: String) -> CourseCollection,
    course: CourseCollection,
    token: String,
    displayCourse: MutableState<CourseCollection>,
    seenLessonCursors: MutableState<Set<String>>
) {
    scope.launch {
                            refreshing.value = true
                            refreshError.value = ""
                            runCatching { loadDetail(displayCourse.value.id, 25, null, token) }
                                .onSuccess { refreshed ->
                                    displayCourse.value = refreshed
                                    // The refreshed first page replaces earlier pages, so cursors
                                    // seen during paging are cleared.
                                    seenLessonCursors.value = emptySet()
                                }
                                .onFailure {
                                    refreshError.value = "最新课程刷新失败：${it.message.orEmpty()}"
                                }
                            refreshing.value = false
    }
}
