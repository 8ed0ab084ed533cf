/*
 * Holds the home screen's state as one immutable value: topic and recommendation feeds, gallery
 * styles keyed by string, following and community post lists with their paging cursors, and
 * separate loading and error fields per section.
 */
package cn.lorroro.android.feature.home

import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.HomeFeedItem

/**
 * Defaults describe the first render: every list, map and set is empty, and only the overall
 * loading flag starts as true.
 */
data class HomeUiState(
    val topics: List<HomeFeedItem> = emptyList(),
    val recommendations: List<HomeFeedItem> = emptyList(),
    val recommendationStyles: Map<String, GalleryItem> = emptyMap(),
    val recommendationStyleLoadingKeys: Set<String> = emptySet(),
    val followingPosts: List<CommunityPost> = emptyList(),
    val communityPosts: List<CommunityPost> = emptyList(),
    val followingCursor: String = "",
    val communityCursor: String = "",
    val loading: Boolean = true,
    val feedLoading: Boolean = false,
    val followingLoading: Boolean = false,
    val communityLoading: Boolean = false,
    val syncingLikePostIds: Set<Int> = emptySet(),
    val error: String = "",
    val followingError: String = "",
    val communityError: String = "",
)
