package cn.lorroro.android.feature.community

import androidx.compose.runtime.State
import cn.lorroro.android.core.network.SessionStore

// Requests the next page once the item at [index] is among the last three posts.
internal fun loadMoreIfNearEnd(
    index: Int,
    model: CommunityViewModel,
    session: SessionStore,
    state: State<CommunityUiState>
) {
    // With 10 posts, lastIndex is 9, so indices 7 to 9 trigger it. An empty list triggers it for
    // any index.
    if (index >= state.value.posts.lastIndex - 2) {
        model.loadMore(session.customerToken)
    }
}
