package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText

// Helpers that decide the status text and feedback for the comments list of the
// post detail screen, and the status block shown for loading, errors and empty
// comment lists.

fun communityPostCommentsStatusMessageForContract(
    loading: Boolean,
    error: String,
    hasComments: Boolean,
): String =
    when {
        loading -> "正在读取评论"
        error.isNotBlank() -> error
        hasComments -> ""
        else -> "还没有评论，来聊聊这款美甲。"
    }

fun communityPostCommentsStatusTitleForContract(
    loading: Boolean,
    error: String,
    hasComments: Boolean,
): String =
    when {
        loading -> ""
        hasComments -> ""
        // Comments are checked before the error, so with comments loaded an error gets no title,
        // while the message still shows that error.
        error.isNotBlank() -> "评论暂时加载不了"
        else -> "还没有评论"
    }

/**
 * Only these two exact strings count as pagination feedback; any other wording, even a close one,
 * returns false.
 */
fun communityPostCommentsPaginationFeedbackForContract(message: String): Boolean =
    message == "评论分页暂时无法确认，请刷新后再看" ||
        message == "评论暂时加载不了，请稍后重试"
fun communityPostCommentsPaginationStatusMessageForContract(
    loadingMore: Boolean,
    feedback: String,
    endReached: Boolean,
): String =
    when {
        // Loading outranks feedback, and feedback outranks the end-of-list text, so a failure
        // message stays visible even after the end is reached.
        loadingMore -> "正在加载更多评论"
        feedback.isNotBlank() -> feedback
        endReached -> "已经看到全部评论"
        else -> "查看更多评论"
    }

@Composable
fun CommunityPostCommentsStatusState(
    loading: Boolean,
    error: String,
    hasComments: Boolean,
    onRetry: () -> Unit,
) {
    val message = communityPostCommentsStatusMessageForContract(loading, error, hasComments)
    // A blank message means comments exist with no load or error, so no status block is drawn at
    // all.
    if (message.isBlank()) return
    val title = communityPostCommentsStatusTitleForContract(loading, error, hasComments)
    // Loading takes precedence over the error here, the same order as the message, so a retry is
    // never offered while a load is running.
    val errorState = !loading && error.isNotBlank()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp)
            .let {
                // The block becomes a retry button only in the error state; loading and empty
                // blocks ignore taps.
                if (errorState) {
                    it.clickable(onClick = onRetry)
                } else {
                    it
                }
            }
            .let {
                if (errorState) {
                    // The spoken label joins the shown error with the retry action, since the
                    // separate hint text is not part of the button semantics.
                    it.semantics {
                        contentDescription = "$message，重试读取评论"
                        role = Role.Button
                    }
                } else {
                    it
                }
            }
            .background(if (loading) Color.Transparent else MjbSurfaceSubtle, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .testTag(
                when {
                    loading -> "community-comments-loading-state"
                    errorState -> "community-comments-error-state"
                    else -> "community-comments-empty-state"
                },
            ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp).testTag("community-comments-loading-spinner"),
                    color = MjbBrandAccent,
                )
            }
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    modifier = Modifier.testTag("community-comments-status-title"),
                    style = MjbType.label,
                    color = MjbText,
                )
            }
        }
        Text(
            text = message,
            modifier = Modifier
                .padding(top = if (title.isNotBlank()) 6.dp else 0.dp)
                .testTag("community-comments-status-message"),
            style = MjbType.body,
            color = MjbMuted,
        )
        if (errorState) {
            Text(
                text = "重试",
                modifier = Modifier.testTag("community-comments-retry-hint"),
                style = MjbType.body,
                color = MjbBrandAction,
            )
        }
    }
}
