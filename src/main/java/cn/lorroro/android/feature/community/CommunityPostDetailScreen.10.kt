package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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

// The pagination status row shown under the comments list, which picks its message,
// its tap-to-retry behaviour and its test tag from the loading and end state.
@Composable
fun CommunityPostCommentsPaginationStatusState(
    loadingMore: Boolean,
    feedback: String,
    endReached: Boolean,
    onRetry: () -> Unit,
) {
    val status = communityPostCommentsPaginationStatusMessageForContract(
        loadingMore = loadingMore,
        feedback = feedback,
        endReached = endReached,
    )
    // Feedback only counts as an error while no further page is loading.
    val hasFeedback = feedback.isNotBlank() && !loadingMore

    // The row is tappable unless a page is loading or the end was reached with no error, so an
    // error overrides the end state and the idle "more" state also calls onRetry.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .let { base ->
                if (loadingMore || (endReached && !hasFeedback)) base
                else base.clickable(onClick = onRetry)
            }
            .let { base ->
                if (hasFeedback) {
                    // Only the error state gets a button role and a label joining the status with
                    // the retry hint.
                    base.semantics {
                        contentDescription = "$status，点这里刷新评论"
                        role = Role.Button
                    }
                } else base
            }
            .testTag(
                when {
                    // Order matters: loading wins over error, and error wins over end, matching
                    // hasFeedback already excluding loading.
                    loadingMore -> "community-comments-pagination-loading-state"
                    hasFeedback -> "community-comments-pagination-error-state"
                    endReached -> "community-comments-pagination-end-state"
                    else -> "community-comments-pagination-more-state"
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The spinner appears only while loading, which is also the only case where the
            // message gets its 8dp top gap.
            if (loadingMore) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(18.dp)
                        .testTag("community-comments-pagination-spinner"),
                    color = MjbBrandAccent,
                )
            }
            Text(
                text = status,
                modifier = Modifier
                    .padding(top = if (loadingMore) 8.dp else 0.dp)
                    .testTag("community-comments-pagination-message"),
                color = if (hasFeedback) MjbMuted else MjbBrandAction,
                style = MjbType.body,
            )
            // The visible retry hint is limited to the error state, even though the idle state is
            // tappable too.
            if (hasFeedback) {
                Text(
                    text = "点这里刷新评论",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("community-comments-pagination-retry-hint"),
                    color = MjbBrandAction,
                    style = MjbType.body,
                )
            }
        }
    }
}
