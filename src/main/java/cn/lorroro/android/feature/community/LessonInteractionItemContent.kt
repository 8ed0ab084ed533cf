/*
 * Draws the body of a lesson card: the title, a muted metadata line, and a row of two equal-width
 * outlined buttons. Both buttons call requireLoginOrMessage with the same token, login callback
 * and message state, and differ only in the label string they pass. Every tap therefore hands the
 * caller's MutableState to that helper.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CourseLesson

/**
 * Holds no state of its own. The message state is owned by the caller and shared with it.
 */
internal class LessonInteractionItemContent(
    private val lesson: CourseLesson,
    private val token: String,
    private val message: MutableState<String>,
    private val onLogin: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                lesson.title,
                color = MjbText,
                style = MjbType.title
            )
            // Episode, teacher and duration, skipping blank parts
            val meta = listOf(lesson.episodeLabel, lesson.teacherName, lesson.durationText).filter { it.isNotBlank() }.joinToString(" · ")
            // Example: with an empty teacher name, the episode and duration are joined by one
            // separator. If all three are blank, the text is empty but still keeps its top
            // padding.
            Text(
                meta,
                color = MjbMuted,
                modifier = Modifier.padding(top = 6.dp),
                style = MjbType.body
            )
            Row(
                Modifier.fillMaxWidth().padding(top = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f on both buttons splits the row width evenly after the 8dp gap.
                OutlinedButton(
                    onClick = { requireLoginOrMessage(token, onLogin, message, "收藏") },
                    modifier = Modifier.weight(1f),
                    content = { Text("收藏") }
                )
                OutlinedButton(
                    onClick = { requireLoginOrMessage(token, onLogin, message, "提交作业") },
                    modifier = Modifier.weight(1f),
                    content = { Text("提交作业") }
                )
            }
        }
    }
}
