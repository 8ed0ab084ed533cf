package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

/**
 * Error row for a training-schools refresh. refreshVersion is shared state, so changing its value
 * reaches every reader of that state.
 *
 * clickable comes before padding, so the 4dp inset is part of the tap target. Every tap adds
 * one, including repeated taps.
 */
@Composable
internal fun LazyItemScope.CourseTrainingSchoolsRefreshErrorItem(
    visibleErrorLabel: String,
    refreshVersion: MutableState<Int>,
) {
    // Tapping the error label retries by bumping the refresh version.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable { refreshVersion.value += 1 }
        .testTag("course-training-schools-refresh-error")
        .padding(horizontal = 4.dp, vertical = 4.dp)
    Text(
        text = visibleErrorLabel,
        modifier = modifier,
        color = MjbBrandAction,
        style = MjbType.caption,
    )
}
