/*
 * Renders the pagination footer of a post's comment list by passing
 * CommunityPostCommentsPaginationStatusState the loading flag, the feedback text, an end-of-list
 * flag and a remembered action that calls the view model.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.CommunityPostCommentsPaginationItem(
    commentsPaginationFeedback: String,
    model: CommunityPostDetailViewModel,
    postId: Int,
    session: SessionStore,
    stateDelegate: State<CommunityPostDetailUiState>,
) {
          // The third argument is true whenever commentsNextCursor is blank, so a whitespace-only
          // cursor counts the same as a missing one.
          CommunityPostCommentsPaginationStatusState(
        stateDelegate.value.loadingMoreComments,
        commentsPaginationFeedback,
        stateDelegate.value.commentsNextCursor.isBlank(),
        remember(commentsPaginationFeedback, model, postId, session) {
            {
              // With pending feedback the whole post is reloaded, otherwise the next page is fetched.
              if (commentsPaginationFeedback.isNotBlank()) {
                // customerToken is read from session only when the action runs, not when the
                // lambda is remembered. The lambda is rebuilt only when the feedback, model,
                // postId or session change.
                model.load(postId, session.customerToken, true)
              } else {
                model.loadMoreComments(session.customerToken)
              }
            }
        },
    )
}
