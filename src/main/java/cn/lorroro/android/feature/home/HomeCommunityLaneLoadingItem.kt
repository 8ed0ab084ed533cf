/*
 * Two overloads draw the community lane's loading cell in the staggered grid. One can retry by
 * asking the view model for the next page. The other shows a plain loading state for a feed.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyStaggeredGridItemScope.HomeCommunityLaneLoadingItem(
    laneLoading: Boolean,
    model: HomeViewModel,
    feed: String,
    session: SessionStore
) {
    // The lambda is rebuilt when the model, feed or session changes. The token is read when it is
    // called, not when the lambda is created.
    val onLoadMore = remember(model, feed, session) {
        { model.loadMoreCommunityLane(feed, session.customerToken) }
    }
    HomeCommunityLanePaginationStatusState(
        loadingMore = laneLoading,
        error = "",
        endReached = false,
        onRetry = onLoadMore
    )
}

@Composable
internal fun LazyStaggeredGridItemScope.HomeCommunityLaneLoadingItem(feed: String) {
    HomeCommunityLaneLoadingState(feed = feed)
}
