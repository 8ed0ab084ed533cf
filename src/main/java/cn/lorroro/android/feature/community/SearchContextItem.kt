/*
 * Shows the active search query with a clear action that asks the view model to clear the search
 * using the customer token.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyStaggeredGridItemScope.SearchContextItem(
    model: CommunityViewModel,
    session: SessionStore,
    state: State<CommunityUiState>
) {
    val searchQuery = state.value.searchQuery
    // Keyed on model and session only, so the token is read when clear runs rather than when the
    // lambda is remembered.
    val onClear = remember(model, session) { { model.clearSearch(session.customerToken) } }
    CommunitySearchContextState(
        query = searchQuery,
        onClear = onClear
    )
}
