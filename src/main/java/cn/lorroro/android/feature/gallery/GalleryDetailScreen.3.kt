package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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

// Status row for the comments section; only a timed-out load of a real post can be retried.
@Composable
fun GalleryDetailCommentsStatusState(
    loading: Boolean,
    timedOut: Boolean,
    postId: Int,
    hasComments: Boolean,
    onRetry: () -> Unit
) {
    val message = galleryDetailCommentsStatusMessageForContract(
        loading = loading,
        timedOut = timedOut,
        postId = postId,
        hasComments = hasComments
    )
    // A blank message means no status row is drawn at all, so no tag or click target exists.
    if (message.isBlank()) return
    // Order matters: a timed-out load must match before plain loading, and the post-id check only
    // applies once nothing is loading.
    val tag = when {
        loading && timedOut -> "gallery-comments-timeout-state"
        loading -> "gallery-comments-loading-state"
        postId <= 0 -> "gallery-comments-unavailable-state"
        else -> "gallery-comments-empty-state"
    }
    // Retry needs all three: still loading, timed out, and a positive post id. A plain empty or
    // unavailable state is never clickable.
    val retryEnabled = loading && timedOut && postId > 0
    val statusContentDescription = galleryDetailCommentsStatusDescriptionForContract(
        message = message,
        canRetry = retryEnabled
    )
    Column(
        modifier = (
            if (retryEnabled) {
                // Only the retryable row is announced as a button, and its description carries the
                // retry suffix.
                Modifier
                    .semantics {
                        contentDescription = statusContentDescription
                        role = Role.Button
                    }
                    .clickable(onClick = onRetry)
            } else {
                Modifier.semantics {
                    contentDescription = statusContentDescription
                }
            }
            )
            .fillMaxWidth()
            .padding(top = 12.dp)
            .testTag(tag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (loading && !timedOut) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(18.dp)
                        .testTag("gallery-comments-loading-spinner"),
                    color = MjbBrandAccent
                )
            }
            Text(
                text = message,
                modifier = Modifier
                    .padding(start = if (loading && !timedOut) 8.dp else 0.dp)
                    .testTag("gallery-comments-status-message"),
                color = MjbMuted,
                style = MjbType.body
            )
        }
        if (retryEnabled) {
            Text(
                text = "点这里重试",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("gallery-comments-retry-hint"),
                color = MjbBrandAction,
                style = MjbType.body
            )
        }
    }
}

fun galleryDetailCommentsPaginationStatusMessageForContract(
    loadingMore: Boolean,
    feedback: String,
    endReached: Boolean
): String =
    if (loadingMore) {
        "正在加载更多评论"
    } else {
        // Non-blank feedback replaces the end or more hint, but an active load-more always wins
        // over feedback.
        feedback.ifBlank {
            if (endReached) {
                "已经看到全部评论"
            } else {
                "查看更多评论"
            }
        }
    }

fun galleryDetailCommentsStatusDescriptionForContract(
    message: String,
    canRetry: Boolean
): String =
    if (canRetry) {
        "$message，点这里重新读取评论"
    } else {
        // With canRetry false the visible message is the description unchanged. With true, the
        // re-read prompt is appended.
        message
    }
