package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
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

@Composable
fun GalleryDetailCommentsPaginationStatusState(
    loadingMore: Boolean,
    feedback: String,
    endReached: Boolean,
    onRetry: () -> Unit
) {
    val message = galleryDetailCommentsPaginationStatusMessageForContract(
        loadingMore = loadingMore,
        feedback = feedback,
        endReached = endReached
    )
    // A blank message renders nothing at all, including no click target.
    if (message.isBlank()) return
    // Feedback is treated as an error only when no load is running.
    val hasError = !feedback.isBlank() && !loadingMore
    val clickableModifier = Modifier
        .fillMaxWidth()
        .then(
            when {
                // Precedence is loading, then error, then more; a load in progress takes no taps
                // even when feedback is set, so onRetry cannot fire while a load is already
                // running.
                loadingMore -> Modifier
                hasError -> Modifier.clickable(onClick = onRetry)
                // The "more" state also calls onRetry on tap; only the end state with no error
                // stays inert.
                !endReached -> Modifier.clickable(onClick = onRetry)
                else -> Modifier
            }
        )
        .then(
            if (hasError) {
                // Only the error state is announced as a button, with the retry hint folded into
                // its description; the tappable "more" state gets no role.
                Modifier.semantics {
                    contentDescription = "$message，点这里重新读取"
                    role = Role.Button
                }
            } else {
                Modifier
            }
        )
    Column(
        modifier = clickableModifier
            .padding(top = 10.dp, bottom = 2.dp)
            .testTag(
                when {
                    // Tags follow the same precedence as the click rules above.
                    loadingMore -> "gallery-comments-pagination-loading-state"
                    hasError -> "gallery-comments-pagination-error-state"
                    endReached -> "gallery-comments-pagination-end-state"
                    else -> "gallery-comments-pagination-more-state"
                }
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (loadingMore) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(18.dp)
                    .testTag("gallery-comments-pagination-spinner"),
                color = MjbBrandAccent
            )
            Spacer(Modifier.height(8.dp))
        }
        Text(
            text = message,
            modifier = Modifier.testTag("gallery-comments-pagination-message"),
            style = MjbType.body,
            color = if (hasError) MjbMuted else MjbBrandAction
        )
        if (hasError) {
            Text(
                text = "点这里重新读取",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("gallery-comments-pagination-retry-hint"),
                style = MjbType.caption,
                color = MjbBrandAction
            )
        }
    }
}
