/*
 * Shows the post's error text in a status row, with a retry that force-reloads the post.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.CommunityPostDetailErrorItem(
  model: CommunityPostDetailViewModel,
  postId: Int,
  session: SessionStore,
  uiState: State<CommunityPostDetailUiState>,
) {
  val error = uiState.value.error
  // The retry lambda is rebuilt only when model, postId or session changes, and it reads the token
  // when tapped.
  val onRetry = remember(model, postId, session) {
    { model.load(postId, session.customerToken, force = true) }
  }
  CommunityPostDetailStatusState(isLoading = false, error = error, onRetry = onRetry)
}
