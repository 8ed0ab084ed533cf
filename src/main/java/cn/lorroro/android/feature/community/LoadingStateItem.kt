/*
 * Shows the community loading placeholder for one feed, passing along the current search query
 * read from the shared UI state on each composition.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class LoadingStateItem(
    private val feed: String,
    private val stateDelegate: State<CommunityUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope) {
        CommunityLoadingState(
            feed = feed,
            searchQuery = stateDelegate.value.searchQuery,
        )
    }
}
