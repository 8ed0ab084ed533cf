package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyStaggeredGridItemScope.PaginationStatusItem(
    model: CommunityViewModel,
    feed: String,
    session: SessionStore,
    state: State<CommunityUiState>
) {
    val loadingMore = state.value.loadingMore
    val error = state.value.error
    val endReached = state.value.endReached
    // force = true reloads the feed rather than fetching the next page. The token is read when
    // retry runs, not when remembered.
    val retry = remember(model, feed, session) { { model.load(feed, session.customerToken, force = true) } }
    CommunityPaginationStatusState(
        loadingMore = loadingMore,
        error = error,
        endReached = endReached,
        onRetry = retry
    )
}
