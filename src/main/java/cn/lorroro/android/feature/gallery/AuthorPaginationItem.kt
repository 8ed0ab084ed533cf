/*
 * Shows the author-profile pagination status row in a lazy list and wires its action to the view
 * model. Each composition reads the loading flag and next cursor from the UI state. The action
 * either reloads the item or fetches the next author page. The customer token is read inside the
 * lambda, so the value current at click time is used.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

private class AuthorPaginationItem(
  private val authorPaginationFeedback: String,
  private val state: State<GalleryDetailUiState>,
  private val model: GalleryDetailViewModel,
  private val item: GalleryItem,
  private val session: SessionStore,
) {
  @Composable
  fun LazyItemScope.Content() {
        // The arguments are positional: the loading flag, the feedback text, whether no pages
        // remain (a blank cursor), and the click handler.
        GalleryAuthorProfilePaginationStatusState(
          state.value.loadingMoreAuthor,
          authorPaginationFeedback,
          state.value.authorNextCursor.isBlank(),
          {
            // With feedback shown and no cursor left, reload the whole item instead of paging.
            if (authorPaginationFeedback.isNotBlank() && state.value.authorNextCursor.isBlank()) {
              model.load(item, session.customerToken, true)
            } else {
              model.loadMoreAuthorItems(session.customerToken)
            }
          },
        )
  }
}
