/*
 * Shows the community lane's pagination footer in its error form and wires its retry back to the
 * view model's lane load.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyStaggeredGridItemScope.HomeCommunityLanePaginationItem(
    laneError: String,
    model: HomeViewModel,
    feed: String,
    session: SessionStore,
) {
    // Keyed on model, feed and session, so retry reloads the current lane. The token is read at
    // tap time, and true is passed on every retry.
    val onRetryPagination = remember(model, feed, session) {
        { model.loadCommunityLane(feed, session.customerToken, true) }
    }
    // Loading and end flags are fixed to false, so only laneError varies.
    HomeCommunityLanePaginationStatusState(
        loadingMore = false,
        error = laneError,
        endReached = false,
        onRetry = onRetryPagination,
    )
}
