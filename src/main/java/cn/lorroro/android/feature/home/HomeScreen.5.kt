package cn.lorroro.android.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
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

// Community lane pagination status: draws a loading, retry, end or more-state message block.
@Composable
fun HomeCommunityLanePaginationStatusState(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean,
    onRetry: () -> Unit,
) {
    val message = homeCommunityLanePaginationStatusMessageForContract(
        loadingMore = loadingMore,
        error = error,
        endReached = endReached,
    )
    // A blank message draws nothing at all, so no tap target or test tag exists for that state.
    if (message.isBlank()) return

    // Loading wins over an error: while a load is in flight, no retry is offered even if an error
    // text is still set.
    val retryAvailable = error.isNotBlank() && !loadingMore
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .then(
                    if (loadingMore) {
                        Modifier
                    } else {
                        // Every non-loading state, including end and more, calls onRetry on tap;
                        // only the spoken label changes between refresh (error) and view-more.
                        Modifier.clickable(onClick = onRetry).semantics {
                            role = Role.Button
                            contentDescription = if (retryAvailable) {
                                "刷新首页社区内容"
                            } else {
                                "查看更多首页社区内容"
                            }
                        }
                    },
                )
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .testTag(
                    tag = when {
                        // Branch order sets precedence: loading, then retryable error, then end,
                        // so an error with endReached set still gets the error tag.
                        loadingMore -> "home-community-lane-pagination-loading-state"
                        retryAvailable -> "home-community-lane-pagination-error-state"
                        endReached -> "home-community-lane-pagination-end-state"
                        else -> "home-community-lane-pagination-more-state"
                    },
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (loadingMore) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .testTag("home-community-lane-pagination-loading-spinner"),
                    color = MjbBrandAccent,
                    strokeWidth = 2.dp,
                )
                // The gap exists only under the spinner; other states start directly with the
                // message.
                Spacer(modifier = Modifier.height(8.dp))
            }
            // The message is muted on error so that the retry hint below, in the action color,
            // stands out.
            Text(
                text = message,
                modifier = Modifier.testTag("home-community-lane-pagination-message"),
                color = if (retryAvailable) MjbMuted else MjbBrandAction,
                style = MjbType.body,
            )
            if (retryAvailable) {
                Text(
                    text = "点这里重新读取",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("home-community-lane-pagination-retry-hint"),
                    color = MjbBrandAction,
                    style = MjbType.caption,
                )
            }
        }
    }
}
