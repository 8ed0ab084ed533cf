/*
 * Renders one lesson row, picked from the list by index, and sends taps on it to the caller with
 * that lesson.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.CourseLesson

@Composable
internal fun LazyItemScope.CourseLessonItem(items: List<CourseLesson>, index: Int, onLesson: (CourseLesson) -> Unit) {
    // The index must be within the items list.
    val lesson = items[index]
    // Keyed on both the callback and the lesson, so the click lambda is rebuilt only when either
    // one changes.
    val onClick = remember(onLesson, lesson) { { onLesson(lesson) } }
    CourseLessonRow(lesson, onClick)
}
