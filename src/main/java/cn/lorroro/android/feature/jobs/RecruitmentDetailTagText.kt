/*
 * Draws one tag as muted caption text. The 8dp horizontal and 5dp vertical padding sits directly
 * around the text, because no container is added here.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
internal fun RecruitmentDetailTagText(tag: String) {
    Text(
        tag,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
        style = MjbType.caption,
        color = MjbMuted,
    )
}
