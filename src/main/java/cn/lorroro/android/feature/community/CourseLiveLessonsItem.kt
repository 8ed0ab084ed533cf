package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.model.CourseLiveLesson

/**
 * Draws the row at index in items, so index must be in range. A tap passes that row's lesson to
 * onLesson.
 */
private class CourseLiveLessonsItem(
    private val items: List<CourseLiveLesson>,
    private val onLesson: (CourseLiveLesson) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val lesson = items[index]
        LiveLessonCard(
            lesson,
            {
                onLesson(lesson)
            },
        )
    }
}
