/*
 * Renders the confirm-delete label from the shared deleting flag: while deleteAccount holds it
 * true, the text switches to the busy wording and the color goes from danger to muted.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.designsystem.MjbDanger
import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
internal fun RowScope.ConfirmDeleteLabel(deleting: MutableState<Boolean>) {
    Text(
        text = if (deleting.value) "提交中" else "确认注销",
        color = if (deleting.value) MjbMuted else MjbDanger,
    )
}
