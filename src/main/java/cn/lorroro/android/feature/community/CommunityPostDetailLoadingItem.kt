/*
 * Shows a loading status row for the post detail, with an empty error and a retry that
 * force-reloads.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.CommunityPostDetailLoadingItem(
  model: CommunityPostDetailViewModel,
  postId: Int,
  session: SessionStore,
) {
  // The remembered lambda reads the token when invoked, so a later login is used.
  val onRetry = remember(model, postId, session) {
    { model.load(postId, session.customerToken, force = true) }
  }
  CommunityPostDetailStatusState(isLoading = true, error = "", onRetry = onRetry)
}
