package cn.lorroro.android.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.MainTab
import cn.lorroro.android.core.network.SessionStore

internal const val HomeHeroPlaceholderKey = "__home_hero__"
private const val HomePreviewLkgTestToken = "__LOCAL_PREVIEW_TEST_TOKEN__"

private enum class HomeLkgFallbackKind {
    Missing,
    Corrupt,
    Expired
}

internal val homeFeatures = listOf(
    HomeFeature("AI 生图", "发灵感写真照片", "AI 写真", Color(0xFFFFB3C8), "ai_images"),
    HomeFeature("约会教程", "图文和视频教程", "约会", Color(0xFF64C8F0), "tutorials"),
    HomeFeature("虚拟聊天", "陪你开启对话", "虚拟女友", Color(0xFFB8A3FF), "chat")
)

internal val homeTopTabLabels = listOf("关注", "推荐", "美画廊")
internal val homeHeaderActionIconNames = listOf("search", "bell", "account")

internal fun homeEffectiveLaneStateForContract(
    feed: String,
    followingState: HomeCommunityLaneState,
    communityState: HomeCommunityLaneState
): HomeCommunityLaneState {
    // Any feed value other than "following" falls back to the community lane.
    if (feed == "following") {
        return followingState
    }
    return communityState
}

internal fun homeCommunityLanePaginationStatusMessageForContract(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean
): String {
    // Order matters: an in-flight load hides any error, and an error hides the end-of-feed
    // message.
    return when {
        loadingMore -> "正在加载更多社区内容"
        error.isNotBlank() -> error
        endReached -> "已经看到最新动态"
        else -> "查看更多社区内容"
    }
}

internal fun homeCommunityLaneLoadingMessageForContract(feed: String): String {
    return if (feed == "following") "正在读取关注动态" else "正在读取社区内容"
}

internal fun homeCommunityLaneLoadingForContract(
    feed: String,
    followingLoading: Boolean,
    communityLoading: Boolean
): Boolean {
    return if (feed == "following") followingLoading else communityLoading
}

internal fun homeCommunityLaneEmptyTitleForContract(feed: String): String {
    return if (feed == "following") "关注的作者还没有新动态" else "社区内容正在更新"
}

internal fun homeCommunityLaneEmptyHintForContract(
    feed: String,
    error: String
): String {
    // A non-blank error always replaces the feed-specific hint.
    return when {
        error.isNotBlank() -> error
        feed == "following" -> "去推荐看看，或点这里刷新"
        else -> "点这里刷新看看"
    }
}

internal fun homeLoadShouldBypassLocalLkgForContract(
    force: Boolean,
    hasTopics: Boolean,
    hasCommunityPosts: Boolean,
    previousToken: String?,
    currentToken: String
): Boolean {
    // Any one condition forces a network load: an explicit refresh, no topics or community posts
    // yet, or a token that differs from the one the cached data was loaded with. A null previous
    // token never equals the current one, so the first load always bypasses the cache.
    return force || !hasTopics || !hasCommunityPosts || previousToken != currentToken
}

@Composable
fun HomeScreen(
    onOpenTab: (MainTab) -> Unit,
    onOpenFeature: (String) -> Unit,
    onOpenGalleryCollection: (String, String) -> Unit,
    onOpenGalleryItem: (GalleryItem) -> Unit,
    onOpenPost: (Int) -> Unit,
    onLoginPostAction: (Int, String) -> Unit,
    onOpenAccount: () -> Unit,
    selectedTopTab: Int,
    onSelectTopTab: (Int) -> Unit,
    model: HomeViewModel = viewModel()
) {
    val context = LocalContext.current
    // Remembered per context so a recomposition does not build a new store. It is built on the
    // application context so it does not hold the activity.
    val store = remember(context) { SessionStore(context.applicationContext) }
    val state by model.state.collectAsStateWithLifecycle()
    val token = store.customerToken
    // Keyed on the token so the home data reloads when the session token changes. The store is
    // read again inside the effect so the load uses the value current at launch.
    LaunchedEffect(token) { model.load(store.customerToken) }
    // Re-runs on a tab switch or a token change. Tabs 1 and 2 share the "recommended" lane, and
    // any other index loads nothing.
    LaunchedEffect(selectedTopTab, token) {
        when (selectedTopTab) {
            0 -> model.loadCommunityLane("following", store.customerToken)
            1, 2 -> model.loadCommunityLane("recommended", store.customerToken)
        }
    }
    // Two fixed columns. FullLine items span both of them.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalItemSpacing = 10.dp,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        if (selectedTopTab == 0) {
            // Both branches use the same key. Only one branch is emitted per composition, so grid
            // keys stay unique.
            item(key = HomeHeroPlaceholderKey, span = StaggeredGridItemSpan.FullLine) {
                HomeFollowingHeroPlaceholder(
                    isLoading = state.isFollowingLoading,
                    onOpenRecommendations = { onSelectTopTab(1) }
                )
            }
            item(key = "home-following-collection-rail", span = StaggeredGridItemSpan.FullLine) {
                HomeFollowingCollectionRail(
                    posts = state.communityPosts.take(3),
                    onSelectCollection = { _, index -> onSelectTopTab(index) }
                )
            }
        } else {
            item(key = HomeHeroPlaceholderKey, span = StaggeredGridItemSpan.FullLine) {
                HomeRecommendationsFeaturedStrip(
                    onOpenFeature = onOpenFeature,
                    onOpenAccount = onOpenAccount
                )
            }
        }
        if (selectedTopTab == 0) {
            // The tab row is emitted only on the following tab.
            item(key = "home-top-tabs", span = StaggeredGridItemSpan.FullLine) {
                HomeTopTabs(selectedTopTab, onSelectTopTab)
            }
        }
        when (selectedTopTab) {
            0 -> {
                val followingState = homeEffectiveLaneStateForContract(
                    feed = "following",
                    followingState = state.followingLane,
                    communityState = state.communityLane
                )
                homeCommunityLaneItems(
                    laneState = followingState,
                    emptyIcon = Icons.Default.Person,
                    emptyTitle = "正在读取关注动态",
                    emptyHint = "去推荐看看",
                    onOpenPost = onOpenPost,
                    onLoginPostAction = onLoginPostAction,
                    onLoadMore = { model.loadCommunityLane("following", store.customerToken, true) }
                )
            }
            1, 2 -> {
                val communityState = state.communityLane
                homeCommunityLaneItems(
                    laneState = communityState,
                    emptyIcon = Icons.Default.Home,
                    emptyTitle = "正在读取社区推荐",
                    emptyHint = "点这里刷新看看",
                    onOpenPost = onOpenPost,
                    onLoginPostAction = onLoginPostAction,
                    onLoadMore = { model.loadCommunityLane("recommended", store.customerToken, true) }
                )
            }
        }
    }
}

private data class HomeFeature(
    val title: String,
    val subtitle: String,
    val tag: String,
    val tint: Color,
    val route: String
)
