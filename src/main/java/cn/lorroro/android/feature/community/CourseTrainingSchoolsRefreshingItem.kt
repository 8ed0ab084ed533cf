/*
 * Shows refreshLabel as a full-width muted caption row in a lazy list, tagged so UI tests can find
 * it.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
internal fun LazyItemScope.CourseTrainingSchoolsRefreshingItem(
    refreshLabel: String,
) {
    // Unlike the error row, nothing here is clickable; testTag sits before padding, so the tagged
    // bounds include the 4dp inset.
    val modifier = Modifier
        .fillMaxWidth()
        .testTag("course-training-schools-refreshing")
        .padding(horizontal = 4.dp, vertical = 4.dp)
    Text(
        text = refreshLabel,
        modifier = modifier,
        color = MjbMuted,
        style = MjbType.caption,
    )
}
