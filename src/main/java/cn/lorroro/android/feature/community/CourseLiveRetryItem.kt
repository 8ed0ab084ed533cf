/*
 * Shows the error label as a full-width tappable caption in a lazy list, with a fixed test tag.
 * Each tap adds one to the shared refreshVersion state, so any composition or effect that reads it
 * sees a new value.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

internal class CourseLiveRetryItem(
    private val visibleErrorLabel: String,
    private val refreshVersion: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Remembered without keys, so the first lambda is reused across recompositions. It reads
        // value at tap time, so a count of 3 becomes 4.
        val onClick = remember {
            {
                refreshVersion.value = refreshVersion.value + 1
            }
        }
        Text(
            visibleErrorLabel,
            color = MjbBrandAction,
            style = MjbType.caption,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).testTag("course-live-lessons-refresh-error").padding(horizontal = 4.dp, vertical = 4.dp),
        )
    }
}
