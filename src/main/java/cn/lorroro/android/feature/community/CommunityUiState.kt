/*
 * Holds the community feed screen's state as one immutable value; the defaults describe a first
 * load in progress, with no posts, an empty cursor and no error or feedback text.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CommunityPost

data class CommunityUiState(
    val posts: List<CommunityPost> = emptyList(),
    val feed: String = "recommended",
    val searchQuery: String = "",
    val loading: Boolean = true,
    val loadingMore: Boolean = false,
    val nextCursor: String = "",
    val endReached: Boolean = false,
    val syncingLikePostIds: Set<Int> = emptySet(),
    val error: String = "",
    val feedback: String = ""
)
