package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

/**
 * Empty-state grid item for a community lane. Every feed gets a retry action. Only the "following"
 * feed also gets the tab shortcut.
 */
@Composable
internal fun LazyStaggeredGridItemScope.HomeCommunityLaneEmptyItem(
    feed: String,
    onSelectTopTab: (Int) -> Unit,
    laneError: String,
    model: HomeViewModel,
    session: SessionStore,
) {
    // Only the following lane offers a shortcut to another top tab: it selects top tab 1, and the
    // lambda is reused until onSelectTopTab itself changes.
    val followingAction: (() -> Unit)? = if (feed == "following") {
        remember(onSelectTopTab) { { onSelectTopTab(1) } }
    } else {
        null
    }
    // Rebuilt when model, feed or session changes, so a retry never reloads the feed the item
    // showed before. The token is read at tap time. The true argument is passed on every retry.
    val onRetryCommunityLane = remember(model, feed, session) {
        { model.loadCommunityLane(feed, session.customerToken, true) }
    }
    HomeCommunityLaneEmptyState(
        feed = feed,
        error = laneError,
        onRetry = onRetryCommunityLane,
        onRecommend = followingAction,
    )
}
