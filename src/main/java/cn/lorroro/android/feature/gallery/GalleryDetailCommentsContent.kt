/*
 * Renders the read-only comments block of a gallery detail list item from one GalleryDetailUiState
 * snapshot. It shows a heading with the comment total, then either a status placeholder or one row
 * per comment, then an optional pagination footer. Both retry paths call back into
 * GalleryDetailViewModel with the session's customer token. The caller owns the timeout flag and
 * the pagination feedback text.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.GalleryDetailCommentsContent(
    item: GalleryItem,
    model: GalleryDetailViewModel,
    session: SessionStore,
    commentsPaginationFeedback: String,
    state: State<GalleryDetailUiState>,
    commentsLoadTimedOut: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp).testTag("gallery-comments-readonly")) {
        Text("大家在聊 ${state.value.commentTotal}", color = MjbText, style = MjbType.subtitle)
        Text("这条作品的评论先在这里阅读，互动会在社区笔记里继续开放", color = MjbMuted, modifier = Modifier.padding(top = 6.dp), style = MjbType.body)
        // The placeholder replaces the list while loading, when postId is zero or negative, or
        // when there are no comments. For example, postId 0 with comments in state still shows the
        // placeholder, with hasComments true.
        if (state.value.loadingComments || item.postId <= 0 || state.value.comments.isEmpty()) {
            GalleryDetailCommentsStatusState(
                loading = state.value.loadingComments,
                timedOut = commentsLoadTimedOut.value,
                postId = item.postId,
                hasComments = state.value.comments.isNotEmpty(),
                onRetry = { model.loadComments(item.postId, session.customerToken, force = true) },
            )
        } else {
            state.value.comments.forEach { comment -> GalleryCommentRow(comment) }
        }
        // The footer appears only when at least one comment exists and there is also a next
        // cursor, non-blank feedback or a load-more in progress. A blank cursor is reported as
        // endReached.
        if (state.value.comments.isNotEmpty() && (state.value.commentsNextCursor.isNotBlank() || commentsPaginationFeedback.isNotBlank() || state.value.loadingMoreComments)) {
            GalleryDetailCommentsPaginationStatusState(
                loadingMore = state.value.loadingMoreComments,
                feedback = commentsPaginationFeedback,
                endReached = state.value.commentsNextCursor.isBlank(),
                onRetry = {
                    if (commentsPaginationFeedback.isNotBlank()) {
                        // While pagination feedback is shown, retry forces a full reload of the
                        // comments instead of requesting the next page.
                        model.loadComments(item.postId, session.customerToken, force = true)
                    } else {
                        model.loadMoreComments(session.customerToken)
                    }
                },
            )
        }
    }
}
