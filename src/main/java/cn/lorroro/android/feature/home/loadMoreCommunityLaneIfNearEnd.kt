package cn.lorroro.android.feature.home

import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore

// Requests the next page once the post is among the last three of the lane.
internal fun loadMoreCommunityLaneIfNearEnd(
    index: Int,
    posts: List<CommunityPost>,
    model: HomeViewModel,
    feed: String,
    session: SessionStore
) {
    // With 10 posts (lastIndex 9), indices 7 to 9 trigger; with three posts or fewer, every index
    // does.
    if (index >= posts.lastIndex - 2) model.loadMoreCommunityLane(feed, session.customerToken)
}
