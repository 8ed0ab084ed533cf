package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import cn.lorroro.android.core.network.SessionStore

@Composable
private fun LazyStaggeredGridItemScope.HomeCommunityLaneLoadingItem(
    laneLoading: Boolean,
    model: HomeViewModel,
    feed: String,
    session: SessionStore
) {
    // The token is read when load-more runs, so a later sign-in takes effect without a new session
    // key.
    val onLoadMore = remember(model, feed, session) {
        { model.loadMoreCommunityLane(feed, session.customerToken) }
    }
    // Only the loading flag varies; errorMessage and hasMore are fixed.
    HomeCommunityLanePaginationStatusState(
        loading = laneLoading,
        errorMessage = "",
        hasMore = false,
        onLoadMore = onLoadMore
    )
}
