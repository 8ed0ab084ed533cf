/*
 * Adds one pagination footer that shows the loading-more flag, the feedback text and whether the
 * cursor is exhausted, with a retry action that picks between a full reload and fetching the next
 * page.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

internal fun LazyListScope.authorProfilePaginationItem(
    state: State<GalleryAuthorProfileUiState>,
    model: GalleryAuthorProfileViewModel,
    seedItem: GalleryItem,
    session: SessionStore,
) {
    item {
        GalleryAuthorProfilePaginationStatusState(
            state.value.loadingMore,
            state.value.feedback,
            state.value.nextCursor.isBlank(),
            {
                // A failure with no cursor left reloads from scratch; otherwise fetch the next page.
                if (state.value.feedback.isNotBlank() && state.value.nextCursor.isBlank()) {
                    model.load(seedItem, session.customerToken, true)
                } else {
                    // Runs when feedback is blank or a cursor remains, e.g. feedback "timeout"
                    // with cursor "c2"; the session token is read at click time.
                    model.loadMore(session.customerToken)
                }
            },
        )
    }
}
