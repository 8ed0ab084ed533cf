/*
 * Renders the community empty state for one feed inside a staggered grid, reading the search query
 * and error from the shared UI state on each composition.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.lorroro.android.core.network.SessionStore

internal class EmptyStateItem(
    private val feed: String,
    private val model: CommunityViewModel,
    private val session: SessionStore,
    private val stateDelegate: State<CommunityUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope) {
        // Retry reloads this same feed with force = true, taking the session's customer token when
        // the retry runs rather than when the item was composed.
        CommunityEmptyState(
            feed = feed,
            searchQuery = stateDelegate.value.searchQuery,
            error = stateDelegate.value.error,
            onRetry = { model.load(feed, session.customerToken, force = true) },
        )
    }
}
