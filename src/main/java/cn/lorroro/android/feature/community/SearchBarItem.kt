/*
 * Shows the search bar with the query from the UI state, and sends each submitted search to the
 * view model along with the customer token.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyStaggeredGridItemScope.SearchBarItem(
    model: CommunityViewModel,
    session: SessionStore,
    state: State<CommunityUiState>
) {
    val searchQuery = state.value.searchQuery
    // Keyed on model and session only, so the token is read at each submit rather than when the
    // lambda is remembered.
    val onSearch = remember(model, session) { { it: String -> model.submitSearch(it, session.customerToken) } }
    CommunitySearchBar(
        query = searchQuery,
        onSearch = onSearch
    )
}
