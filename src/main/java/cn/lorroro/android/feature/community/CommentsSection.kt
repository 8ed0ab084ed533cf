/*
 * Draws the comments header inside a post-detail lazy list: a title with the comment total, then a
 * status area driven by the loading flag, the error and whether any comments are loaded. Retry
 * calls the view model's load for this post with the session's customer token, leaving the
 * resulting state change to the view model.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.CommentsSection(
    model: CommunityPostDetailViewModel,
    postId: Int,
    session: SessionStore,
    state: State<CommunityPostDetailUiState>
) {
  Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier =
          Modifier
              .fillMaxWidth()
              .padding(horizontal = 16.dp, vertical = 10.dp)
              .testTag("community-comments-section")
  ) {
    // Reading state.value here makes the header recompose on each UI state update.
    Text(
        text = "评论 ${state.value.commentTotal}",
        style = MjbType.subtitle)
    // The retry lambda is remembered on model, postId and session, so it is rebuilt only when one
    // of them changes.
    CommunityPostCommentsStatusState(
        state.value.loadingComments,
        state.value.commentsError,
        state.value.comments.isNotEmpty(),
        remember(model, postId, session) {
          {
            // Retry reloads the post with a forced refresh
            model.load(postId, session.customerToken, true)
          }
        }
    )
  }
}
