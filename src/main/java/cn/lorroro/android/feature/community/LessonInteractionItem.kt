/*
 * Shows one lesson as a card as wide as the list. It passes the lesson, token, shared message
 * state and login callback unchanged to LessonInteractionItemContent, which draws the card body.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.model.CourseLesson

internal class LessonInteractionItem(
    private val lesson: CourseLesson,
    private val token: String,
    private val message: MutableState<String>,
    private val onLogin: () -> Unit,
) {
    // Lazy list item: the lesson card spanning the full width
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The content object is built again each time this slot recomposes. It only carries the
        // constructor values.
        MjbCard(
            modifier = Modifier.fillMaxWidth(),
            content = {
                LessonInteractionItemContent(lesson, token, message, onLogin)()
            }
        )
    }
}
