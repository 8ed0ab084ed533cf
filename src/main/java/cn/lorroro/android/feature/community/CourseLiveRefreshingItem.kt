/*
 * Shows a full-width muted caption in a lazy list while live lessons refresh, with a fixed test
 * tag so UI tests can find it.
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

internal class CourseLiveRefreshingItem(private val refreshLabel: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            refreshLabel,
            color = MjbMuted,
            style = MjbType.caption,
            modifier = Modifier.fillMaxWidth().testTag("course-live-lessons-refreshing").padding(horizontal = 4.dp, vertical = 4.dp),
        )
    }
}
