/*
 * Shows one tag string on a recruitment card as small muted text, with 7dp horizontal and 4dp
 * vertical padding. The tag text is passed to Text exactly as given.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted

// 招聘卡片上的标签文字。
internal class TagLabel(private val tag: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = tag,
            modifier = Modifier.padding(horizontal = 7.dp, vertical = 4.dp),
            color = MjbMuted,
            style = MjbType.labelSmall,
        )
    }
}
