/*
 * Renders one live-lesson row of a lazy list, binding the lesson at index into the card's
 * callback.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.model.CourseLiveLesson

@Composable
internal fun LazyItemScope.CourseLiveLessonsItem(
    items: List<CourseLiveLesson>,
    onLesson: (CourseLiveLesson) -> Unit,
    index: Int,
) {
    // An out-of-range index throws here.
    val lesson = items[index]
    LiveLessonCard(
        lesson,
        {
            onLesson(lesson)
        },
    )
}
