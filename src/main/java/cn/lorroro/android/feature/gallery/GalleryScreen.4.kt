package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted

/**
 * Renders the list's trailing status row. Every branch is 56dp tall, so the list end does not jump
 * when the status appears, changes or clears.
 */
@Composable
fun GalleryPaginationStatusState(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean,
    onRefresh: () -> Unit,
) {
    // 「列表处于哪段尾部状态」的判定单一来源。
    val message = galleryPaginationStatusMessageForContract(loadingMore, error, endReached)
    // A blank message means no tail state. Return early so no empty clickable row is drawn.
    if (message.isBlank()) {
        // 无状态文案时占一块等高的空白位置。
        Spacer(
            Modifier
                .height(56.dp)
                .testTag("gallery-pagination-idle-state"),
        )
        return
    }
    // 仅翻页失败可「点这里刷新」；极限到底是终态、无动作、不可点。
    val retryable = error.isNotBlank() && !loadingMore
    // Retry needs an error and no load in flight. This keeps a running retry from being tapped
    // again.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .let { base ->
                if (retryable) {
                    // 整行可点，并带上读句与按钮角色。
                    base
                        .clickable(onClick = onRefresh)
                        .semantics(mergeDescendants = false) {
                            // Message and hint are read as one sentence, matching the visible
                            // pair.
                            contentDescription = "$message，点这里刷新"
                            role = Role.Button
                        }
                } else {
                    base
                }
            }
            .testTag(
                when {
                    // Loading is checked first, so a load still running with an old error gets the
                    // loading tag.
                    loadingMore -> "gallery-pagination-loading-state"
                    retryable -> "gallery-pagination-error-state"
                    else -> "gallery-pagination-end-state"
                },
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (loadingMore) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .testTag("gallery-pagination-loading-spinner"),
                color = MjbBrandAccent,
            )
        }
        // The 8dp start gap appears only when the spinner sits before the text.
        Text(
            text = message,
            modifier = Modifier
                .padding(start = if (loadingMore) 8.dp else 0.dp)
                .testTag("gallery-pagination-message"),
            color = MjbMuted,
            style = MjbType.body,
        )
        if (retryable) {
            Text(
                text = "点这里刷新",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .testTag("gallery-pagination-retry-hint"),
                color = MjbBrandAction,
                style = MjbType.body,
            )
        }
    }
}
