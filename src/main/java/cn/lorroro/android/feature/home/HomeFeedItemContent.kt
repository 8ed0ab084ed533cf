/*
 * Renders one community post card in the staggered grid. An effect passes the item's index to
 * loadMoreCommunityLaneIfNearEnd, which may fetch the next page of the lane.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyStaggeredGridItemScope.HomeFeedItemContent(
    items: List<CommunityPost>,
    index: Int,
    nextCursor: String,
    posts: List<CommunityPost>,
    model: HomeViewModel,
    feed: String,
    session: SessionStore,
    onOpenPost: (Int) -> Unit,
    onLoginPostAction: (Int, String) -> Unit,
    stateDelegate: State<HomeUiState>,
) {
    // The card takes its post from items, while the effect receives posts with the same
    // index.
    val post = items[index]
    // Rebuilt when index, posts, model, feed or session changes. A new lambda is a new effect key,
    // so it restarts the effect below.
    val postEffect = remember(index, posts, model, feed, session) {
        { loadMoreCommunityLaneIfNearEnd(index, posts, model, feed, session) }
    }
    // Also relaunches when the post id or nextCursor changes. A new page cursor therefore rechecks
    // the same index against the longer list.
    LaunchedEffect(post.id, nextCursor, postEffect) { postEffect() }
    MjbCard {
        HomeCommunityPostItem(post, onOpenPost, session, onLoginPostAction, model, stateDelegate)
    }
}
