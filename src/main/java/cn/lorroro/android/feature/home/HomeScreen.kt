/*
 * Builds the home screen as one two-column staggered grid in Jetpack Compose, together with the
 * plain functions that choose its status texts and load decisions. HomeScreen creates a
 * SessionStore, collects HomeViewModel state and starts loads whenever the customer token or the
 * selected top tab changes. It then hands everything to HomeScreenGrid, which emits full-width
 * rows for tabs, quick actions, topics and recommendations, followed by the community lane with
 * one item per post. The ForContract functions turn flags, error strings and feed names into text
 * or booleans, and depend only on their arguments. The feed names are the literals "following" and
 * "recommended", and every check compares against "following" alone.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbEntryTile
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.SectionTitle
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.HomeFeedItem
import cn.lorroro.android.core.model.MainTab
import cn.lorroro.android.core.network.SessionStore
import coil.compose.SubcomposeAsyncImage
import kotlin.collections.take
import kotlin.ranges.coerceAtLeast

internal const val HomeHeroPlaceholderKey = "__home_hero__"
private const val HomePreviewLkgTestToken = "__LOCAL_PREVIEW_TEST_TOKEN__"

/**
 * Three named cases, Missing, Corrupt and Expired; no code shown here reads them.
 */
private enum class HomeLkgFallbackKind {
    Missing,
    Corrupt,
    Expired
}

/**
 * Three home feature entries, each with a title, subtitle, tag, tint colour and route string, in
 * display order.
 */
internal val homeFeatures = listOf(
    HomeFeature("AI 生图", "发灵感写真照片", "AI 写真", Color(0xFFFFB3C8), "ai_images"),
    HomeFeature("约会教程", "图文和视频教程", "约会", Color(0xFF64C8F0), "tutorials"),
    HomeFeature("虚拟聊天", "陪你开启对话", "虚拟女友", Color(0xFFB8A3FF), "chat")
)

/**
 * The list order matches the top-tab indices HomeScreen reacts to: 0 loads the "following" lane,
 * while 1 and 2 both load "recommended".
 */
internal val homeTopTabLabels = listOf("关注", "推荐", "美画廊")
internal val homeHeaderActionIconNames = listOf("search", "bell", "account")

/**
 * Picks one status line in strict priority: in-progress loading, then a non-blank error, then end
 * reached, then the invitation to load more. For example, loadingMore=true with error "timeout"
 * still returns the loading text. Every branch yields a non-blank string, because the error branch
 * is taken only when the error is non-blank.
 */
internal fun homeCommunityLanePaginationStatusMessageForContract(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean
): String {
    return when {
        loadingMore -> "正在加载更多社区内容"
        error.isNotBlank() -> error
        endReached -> "已经看到最新动态"
        else -> "查看更多社区内容"
    }
}

/**
 * Only the exact "following" feed gets the following wording; any other value, including
 * "recommended", gets the community wording.
 */
internal fun homeCommunityLaneLoadingMessageForContract(feed: String): String {
    return if (feed == "following") "正在读取关注动态" else "正在读取社区内容"
}

/**
 * Selects the loading flag of the lane the feed belongs to. HomeScreenGrid passes "recommended"
 * for logged-out visitors on tab 0, so their spinner follows communityLoading rather than
 * followingLoading.
 */
internal fun homeCommunityLaneLoadingForContract(
    feed: String,
    followingLoading: Boolean,
    communityLoading: Boolean
): Boolean {
    return if (feed == "following") followingLoading else communityLoading
}

/**
 * Title for an empty lane: the following wording for "following", otherwise the community wording.
 */
internal fun homeCommunityLaneEmptyTitleForContract(feed: String): String {
    return if (feed == "following") "关注的作者还没有新动态" else "社区内容正在更新"
}

/**
 * A non-blank error always wins over the fixed hints, so an empty lane that failed shows the
 * failure text instead. Otherwise the following feed suggests visiting the recommended tab, and
 * any other feed just suggests a refresh.
 */
internal fun homeCommunityLaneEmptyHintForContract(
    feed: String,
    error: String
): String {
    return when {
        error.isNotBlank() -> error
        feed == "following" -> "去推荐看看，或点这里刷新"
        else -> "点这里刷新看看"
    }
}

/**
 * Returns true when any one reason to skip the local Lkg data holds: a forced load, no topics, no
 * community posts, or a token different from the previous one. For example, force=false with both
 * lists present but previousToken "a" and currentToken "b" gives true. A null previousToken never
 * equals the non-null currentToken, so it always gives true.
 */
internal fun homeLoadShouldBypassLocalLkgForContract(
    force: Boolean,
    hasTopics: Boolean,
    hasCommunityPosts: Boolean,
    previousToken: String?,
    currentToken: String
): Boolean {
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
    // The store is remembered per context and built on the application context, so it is not
    // recreated on every recomposition.
    val context = LocalContext.current
    val store = remember(context) { SessionStore(context.applicationContext) }
    val uiState = model.state.collectAsStateWithLifecycle()
    // The token is read on every recomposition, and it serves as the effect key so that a login or
    // logout restarts the loads below.
    val token = store.customerToken
    // Restarts model.load each time the token changes, including the first composition.
    LaunchedEffect(token) { model.load(store.customerToken) }
    // Keyed on both tab and token, so switching tabs or changing the session reloads the lane for
    // the visible tab. Tab 0 maps to the "following" feed, and tabs 1 and 2 share "recommended".
    // Any other index launches nothing.
    LaunchedEffect(selectedTopTab, token) {
        when (selectedTopTab) {
            0 -> model.loadCommunityLane("following", store.customerToken)
            1, 2 -> model.loadCommunityLane("recommended", store.customerToken)
        }
    }
    // Two fixed columns; rows that use FullLine span both columns, while each post takes one
    // column.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalItemSpacing = 10.dp,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Argument names differ from the parameter names they feed. For example, onOpenFeature
        // arrives as onSearch and onOpenGalleryItem arrives as onOpenCreator.
        HomeScreenGrid(
            activeTab = selectedTopTab,
            store = store,
            switchTab = onSelectTopTab,
            onLogin = onOpenAccount,
            onSearch = onOpenFeature,
            onOpenSubscription = onOpenTab,
            onOpenProduct = onOpenGalleryCollection,
            viewModel = model,
            state = uiState,
            onOpenCreator = onOpenGalleryItem,
            onOpenCommunityDetail = onOpenPost,
            onLikeCommunity = onLoginPostAction,
        )
    }
}

/**
 * Plain value type for the homeFeatures entries. It holds the display texts, the tint and the
 * route string.
 */
internal data class HomeFeature(
    val title: String,
    val subtitle: String,
    val tag: String,
    val tint: Color,
    val route: String
)

// Content of the home screen's staggered feed grid, and the login panel shown on the
// following tab when no customer is logged in.
private fun LazyStaggeredGridScope.HomeScreenGrid(
    activeTab: Int,
    store: SessionStore,
    switchTab: (Int) -> Unit,
    onLogin: () -> Unit,
    onSearch: (String) -> Unit,
    onOpenSubscription: (MainTab) -> Unit,
    onOpenProduct: (String, String) -> Unit,
    viewModel: HomeViewModel,
    state: State<HomeUiState>,
    onOpenCreator: (GalleryItem) -> Unit,
    onOpenCommunityDetail: (Int) -> Unit,
    onLikeCommunity: (Int, String) -> Unit,
) {
    /**
     * Delegating to the State lets each read below see the latest HomeUiState value when the grid
     * content is rebuilt.
     */
    val homeUiState by state
    /**
     * The top tab row is always the first item, whatever the tab.
     */
    item(span = StaggeredGridItemSpan.FullLine) {
        HomeTopTabsItem(activeTab, switchTab, onLogin, onSearch)
    }
    /**
     * Only the middle tab (index 1) adds the quick actions, topic and recommendation rows, in that
     * order, above the community lane.
     */
    if (activeTab == 1) {
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeQuickActionsItem(onOpenSubscription, onSearch)
        }
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeTopicSectionItem(onOpenProduct, viewModel, store, state)
        }
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeRecommendationItem(onOpenProduct, onOpenCreator, store, onLogin, viewModel, state)
        }
    }
    /**
     * This condition is repeated as loginRequired below; both must agree so the login panel and
     * the capped preview appear together.
     */
    if (activeTab == 0 && store.customerToken.isBlank()) {
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeFollowingLoginItem(onLogin)
        }
    }
    // Logged-out visitors on the following tab get a short preview of the community feed instead.
    val loginRequired = activeTab == 0 && store.customerToken.isBlank()
    /**
     * Example: a logged-out visitor on tab 0 with 5 community posts sees only the first 3. A
     * logged-in visitor on tab 0 sees followingPosts, and tabs 1 and 2 see all community posts.
     */
    val posts = when {
        loginRequired -> homeUiState.communityPosts.take(3)
        activeTab == 0 -> homeUiState.followingPosts
        else -> homeUiState.communityPosts
    }
    // A logged-out visitor on tab 0 is not treated as following, so the preview uses the
    // "recommended" feed key and the community error, and any retry acts on the community lane.
    // The capped preview never pages, so its cursor is blank.
    val isFollowing = activeTab == 0 && !loginRequired
    /**
     * With feed, cursor and error chosen here, every lane item below works on one consistent lane.
     */
    val feed = if (isFollowing) "following" else "recommended"
    val cursor = if (loginRequired) "" else if (isFollowing) homeUiState.followingCursor else homeUiState.communityCursor
    val error = if (isFollowing) homeUiState.followingError else homeUiState.communityError
    /**
     * Example: tab 0 while logged out gives feed "recommended", so loading comes from
     * communityLoading even though the tab is the following tab.
     */
    val loading = homeCommunityLaneLoadingForContract(feed, homeUiState.followingLoading, homeUiState.communityLoading)
    /**
     * A spinner replaces the lane only while nothing is shown yet. A reload over existing posts
     * keeps them on screen and falls through to the list branch.
     */
    if (loading && posts.isEmpty()) {
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeCommunityLaneLoadingItem(feed)
        }
    } else if (posts.isEmpty()) {
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeCommunityLaneEmptyItem(feed, switchTab, error, viewModel, store)
        }
    } else {
        // When posts are present, a lane error is shown as a full-width row above them, and the
        // posts stay visible.
        if (error.isNotBlank()) {
            item(span = StaggeredGridItemSpan.FullLine) {
                HomeCommunityLanePaginationItem(error, viewModel, feed, store)
            }
        }
        // Posts are keyed by id, and LazyStaggeredGrid requires keys to be unique, so two posts
        // with the same id in one list would fail at layout time.
        itemsIndexed(posts, key = { _, post -> post.id }) { index, post ->
            HomeFeedItemContent(posts, index, cursor, posts, viewModel, feed, store, onOpenCommunityDetail, onLikeCommunity, state)
        }
        // A non-blank cursor means another page may exist, so a footer is added. The logged-out
        // preview always has a blank cursor and therefore never shows one.
        if (cursor.isNotBlank()) {
            item(span = StaggeredGridItemSpan.FullLine) {
                HomeCommunityLaneLoadingItem(loading, viewModel, feed, store)
            }
        }
    }
    item(span = StaggeredGridItemSpan.FullLine) {
        // A fixed bottom gap as the last grid item, so the final row can scroll above whatever
        // overlays the bottom of the screen.
        Spacer(Modifier.height(92.dp))
    }
}

@Composable
internal fun HomeFollowingLoginPanel(onLogin: () -> Unit) {
    // A card holding a title, a hint and a login button. Its test tags let UI tests find the panel
    // and its action.
    MjbCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .testTag("home-follow-login-panel"),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("关注动态", style = MjbType.subtitle, color = MjbText)
            Text(
                text = "登录后才可以查看关注的人的动态哦～",
                modifier = Modifier.padding(top = 8.dp),
                style = MjbType.label.copy(fontWeight = FontWeight.Normal),
                color = MjbMuted,
            )
            Button(
                onClick = onLogin,
                modifier = Modifier
                    .padding(top = 18.dp)
                    .testTag("home-follow-login-action")
                    .semantics {
                        contentDescription = "登录查看关注动态"
                        role = Role.Button
                    },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MjbBrandAction,
                ),
            ) {
                Text("去登录", style = MjbType.label.copy(fontSize = 17.sp, fontWeight = FontWeight.Bold))
            }
        }
    }
}

// Loading state for the home community lane: a centred
// spinner above a muted message derived from the feed name.
@Composable
fun HomeCommunityLaneLoadingState(feed: String) {
    // A fixed 220 dp height keeps the lane's footprint stable while it loads. The spinner and
    // message are centred inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp)
            .testTag("home-community-lane-loading-state"),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .testTag("home-community-lane-loading-spinner"),
                color = MjbBrandAccent,
            )
            Text(
                text = homeCommunityLaneLoadingMessageForContract(feed),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .testTag("home-community-lane-loading-message"),
                color = MjbMuted,
                style = MjbType.body,
            )
        }
    }
}

// Empty state of the community lane: a title, a hint, and the refresh and recommend actions.
// The recommend action is only shown for the "following" feed when a handler is given.
@Composable
fun HomeCommunityLaneEmptyState(
  feed: String,
  error: String,
  onRetry: () -> Unit,
  onRecommend: (() -> Unit)? = null,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .testTag("home-community-lane-empty-state")
      .padding(24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Title and hint both come from the contract functions. A non-blank error replaces the hint
    // text, but it does not change the title.
    Text(
      homeCommunityLaneEmptyTitleForContract(feed),
      modifier = Modifier.testTag("home-community-lane-empty-title"),
      style = MjbType.title,
    )
    Text(
      homeCommunityLaneEmptyHintForContract(feed, error),
      color = MjbMuted,
      modifier = Modifier.padding(top = 8.dp).testTag("home-community-lane-empty-hint"),
    )
    // A non-following feed, or a following feed without an onRecommend handler, falls to the else
    // branch, which shows a single refresh action.
    if (feed == "following" && onRecommend != null) {
      Row(
        modifier = Modifier.padding(top = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // In the two-action layout the recommend action carries the brand colour and bold weight,
        // and refresh is muted beside it.
        Text(
          "去推荐",
          style = MjbType.body.copy(fontWeight = FontWeight.SemiBold),
          color = MjbBrandAction,
          modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onRecommend)
            .semantics(mergeDescendants = false, properties = {
              role = Role.Button
              contentDescription = "查看推荐内容"
            })
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .testTag("home-community-lane-empty-recommend-action"),
        )
        // Refresh keeps the same test tag and description in both branches, so tests and screen
        // readers find it the same way.
        Text(
          "刷新",
          style = MjbType.body,
          color = MjbMuted,
          modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onRetry)
            .semantics(mergeDescendants = false, properties = {
              role = Role.Button
              contentDescription = "刷新首页社区内容"
            })
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .testTag("home-community-lane-empty-refresh-action"),
        )
      }
    } else {
      // When shown alone, refresh takes the emphasised brand styling that the recommend action has
      // in the other branch.
      Text(
        "刷新",
        style = MjbType.body.copy(fontWeight = FontWeight.SemiBold),
        color = MjbBrandAction,
        modifier = Modifier
          .padding(top = 14.dp)
          .clip(RoundedCornerShape(16.dp))
          .clickable(onClick = onRetry)
          .semantics(mergeDescendants = false, properties = {
            role = Role.Button
            contentDescription = "刷新首页社区内容"
          })
          .padding(horizontal = 12.dp, vertical = 8.dp)
          .testTag("home-community-lane-empty-refresh-action"),
      )
    }
  }
}

// Community lane pagination status: draws a loading, retry, end or more-state message block.
@Composable
fun HomeCommunityLanePaginationStatusState(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean,
    onRetry: () -> Unit,
) {
    // The message is never blank, because every branch of the contract function yields text, so
    // the block below is always drawn.
    val message = homeCommunityLanePaginationStatusMessageForContract(
        loadingMore = loadingMore,
        error = error,
        endReached = endReached,
    )
    if (message.isBlank()) return

    // Retry is offered only for an error that is not being overridden by an in-progress load. For
    // example, loadingMore=true with an error gives false.
    val retryAvailable = error.isNotBlank() && !loadingMore
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .then(
                    if (loadingMore) {
                        Modifier
                    } else {
                        Modifier.clickable(onClick = onRetry).semantics {
                            role = Role.Button
                            contentDescription = if (retryAvailable) {
                                "刷新首页社区内容"
                            } else {
                                "查看更多首页社区内容"
                            }
                        }
                    },
                )
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .testTag(
                    tag = when {
                        loadingMore -> "home-community-lane-pagination-loading-state"
                        retryAvailable -> "home-community-lane-pagination-error-state"
                        endReached -> "home-community-lane-pagination-end-state"
                        else -> "home-community-lane-pagination-more-state"
                    },
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (loadingMore) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .testTag("home-community-lane-pagination-loading-spinner"),
                    color = MjbBrandAccent,
                    strokeWidth = 2.dp,
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            Text(
                text = message,
                modifier = Modifier.testTag("home-community-lane-pagination-message"),
                color = if (retryAvailable) MjbMuted else MjbBrandAction,
                style = MjbType.body,
            )
            if (retryAvailable) {
                Text(
                    text = "点这里重新读取",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("home-community-lane-pagination-retry-hint"),
                    color = MjbBrandAction,
                    style = MjbType.caption,
                )
            }
        }
    }
}

// The quick action row on the home screen: a horizontal row of tappable entry tiles that
// either open a main tab or report a feature name.
@Composable
internal fun QuickActionRow(
    onTabClick: (MainTab) -> Unit,
    onFeatureClick: (String) -> Unit,
) {
    // Each action sets either a tab or a feature name, never both. The two feature entries reuse
    // their title as the feature name.
    val actions = listOf(
        QuickAction("找款式", R.drawable.ic_entry_style, MainTab.Gallery, null),
        QuickAction("AI试甲", R.drawable.ic_entry_ai_nail, null, "AI试甲"),
        QuickAction("附近门店", R.drawable.ic_entry_store, MainTab.Stores, null),
        QuickAction("美甲小记", R.drawable.ic_entry_journal, null, "美甲小记"),
    )

    // Every column has weight 1f, so the four actions share the row width equally.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        actions.forEach { action ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // A tab takes precedence; the feature callback runs only when tab is null.
                        // If both were null, the tap would do nothing.
                        action.tab?.let(onTabClick) ?: action.feature?.let(onFeatureClick)
                    }
                    .semantics {
                        // The semantics give each tile its title as the description and mark it as
                        // a button for accessibility.
                        contentDescription = action.title
                        role = Role.Button
                    }
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                MjbEntryTile(iconRes = action.icon)
                Text(
                    action.title,
                    modifier = Modifier.padding(top = 6.dp),
                    style = MjbType.body,
                    color = MjbText,
                )
            }
        }
    }
}

// Hot recommendations block: title with a "more" action, loading and error states,
// and a row of up to two hot cards padded out with spacers.
@Composable
internal fun RecommendationSection(
    state: HomeUiState,
    onCollectionClick: (String, String) -> Unit,
    onItemClick: (GalleryItem) -> Unit,
    onItemAction: (GalleryItem) -> Unit,
    onRetry: () -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
        SectionTitle(
            title = "热门推荐",
            actionText = "更多",
            actionTestTag = "home-hot-more-action",
            contentDescription = "查看更多热门推荐",
            onActionClick = {
                onCollectionClick("热门推荐", homeGalleryCollectionQueryForContract("", "热门推荐"))
            }
        )
        Spacer(Modifier.height(12.dp))
        // The branch order matters: a blocking load is checked before emptiness, so an empty list
        // that is still loading can show the loading status instead of the empty or error status.
        when {
            homeGallerySectionShowBlockingLoadingForContract("hot", state.loading, state.recommendations.size) -> {
                HomeGallerySectionStatusState(
                    section = "hot",
                    loading = true,
                    error = "",
                    onRetry = onRetry
                )
            }
            // Empty and not blocking: the status block shows state.error, or the fallback update
            // text when the error is blank.
            state.recommendations.isEmpty() -> {
                HomeGallerySectionStatusState(
                    section = "hot",
                    loading = false,
                    error = state.error,
                    onRetry = onRetry
                )
            }
            else -> {
                // With items present, loading shows a small refreshing line instead of replacing
                // the cards. A blank label draws nothing.
                homeGallerySectionRefreshingLabelForContract("hot", state.loading, state.recommendations.size)
                    .takeIf { it.isNotBlank() }
                    ?.let { label ->
                        Text(
                            modifier = Modifier.fillMaxWidth().testTag("home-hot-refreshing").padding(vertical = 4.dp),
                            text = label,
                            style = MjbType.caption,
                            color = MjbMuted
                        )
                    }
                // A failed refresh keeps the cards and adds a tappable caption that retries. The
                // label is blank when the error is blank or there are no items.
                homeGallerySectionVisibleErrorLabelForContract("hot", state.error, state.recommendations.size)
                    .takeIf { it.isNotBlank() }
                    ?.let { label ->
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = onRetry)
                                .testTag("home-hot-refresh-error")
                                .padding(vertical = 4.dp),
                            text = label,
                            style = MjbType.caption,
                            color = MjbBrandAction
                        )
                    }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // Only the first two recommendations are shown. Style lookups use styleKey,
                    // falling back to the item id when styleKey is blank, and the same key decides
                    // whether the plain badge shows.
                    state.recommendations.take(2).forEachIndexed { index, item ->
                        HomeHotCard(
                            item = item,
                            index = index,
                            modifier = Modifier.weight(1f),
                            onOpenGalleryCollection = onCollectionClick,
                            styleItem = state.recommendationStyles[item.styleKey.ifBlank { item.id }],
                            showPlainBadge = item.styleKey.ifBlank { item.id } in state.recommendationStyleLoadingKeys,
                            onCardClick = onItemClick,
                            onFavoriteClick = onItemAction
                        )
                    }
                    // Fills the row up to two equal slots. For example, 1 recommendation gives 1
                    // spacer, so a single card keeps half the width instead of stretching. take(2)
                    // never exceeds 2, so the count is never negative.
                    repeat((2 - state.recommendations.take(2).size).coerceAtLeast(0)) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

// Topic card: a clickable column with a cover image and a title that opens a gallery collection.
@Composable
fun HomeTopicCard(
    item: HomeFeedItem,
    index: Int,
    modifier: Modifier = Modifier,
    onOpenGalleryCollection: (category: String, query: String) -> Unit,
) {
    // A blank title falls back to the fixed category literal, so the caption and the query source
    // are never blank.
    val sourceTitle = item.title.ifBlank { "\u7f8e\u56fe\u4e13\u9898" }
    Column(
        modifier = modifier
            .testTag("home-topic-card-$index")
            .clickable {
                // The category passed is always the fixed literal; only the query depends on the
                // card title.
                onOpenGalleryCollection(
                    "\u7f8e\u56fe\u4e13\u9898",
                    homeGalleryCollectionQueryForContract(sourceTitle, "\u7f8e\u56fe\u4e13\u9898"),
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A square image with 6 dp corners. The description is the raw title, which may be blank
        // even when the caption shows the fallback.
        HomeFeedImageBox(
            url = item.imageUrl,
            contentDescription = item.title,
            aspectRatio = 1f,
            cornerRadius = 6,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(
            text = sourceTitle,
            modifier = Modifier.padding(top = 7.dp),
            maxLines = 1,
            style = MjbType.body,
        )
    }
}

// Hot-card of the home screen: image, title, favorite count and a corner badge that is
// either a plain decoration or a tappable favorite button.
@Composable
fun HomeHotCard(
    item: HomeFeedItem,
    index: Int,
    modifier: Modifier = Modifier,
    onOpenGalleryCollection: (String, String) -> Unit,
    styleItem: GalleryItem? = null,
    showPlainBadge: Boolean = false,
    onCardClick: (GalleryItem) -> Unit = {},
    onFavoriteClick: (GalleryItem) -> Unit = {},
) {
    // Because the fallback is non-blank, the title.isNotBlank() branches below always apply when
    // styleItem is null.
    val title = item.title.ifBlank { "热门推荐" }
    Box(
        modifier = modifier
            .aspectRatio(1.05f)
            .clip(RoundedCornerShape(8.dp))
            .testTag("home-hot-card-$index")
            .clickable {
                // A resolved style opens that gallery item; otherwise the tap opens a collection
                // named by the card title, with an empty query.
                when {
                    styleItem != null -> onCardClick(styleItem)
                    title.isNotBlank() -> onOpenGalleryCollection(title, "")
                }
            },
    ) {
        // matchParentSize makes the image fill the card, which already has the same 1.05 aspect
        // ratio.
        HomeFeedImageBox(item.imageUrl, item.title, 1.05f, 8, Modifier.matchParentSize())
        // A translucent black strip along the bottom keeps the white title readable over any
        // image.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.42f))
                .padding(horizontal = 12.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .testTag("home-hot-card-title-$index"),
                color = Color.White,
                maxLines = 1,
                style = MjbType.label,
            )
            // The favourite state and count appear in the strip only once a style item has been
            // resolved for this card.
            if (styleItem != null) {
                Icon(
                    painter = painterResource(
                        if (styleItem.favorited) R.drawable.ic_common_favorites_on else R.drawable.ic_common_favorites,
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (styleItem.favorited) MjbBrandAccent else Color.White,
                )
                Text(
                    text = styleItem.styleFavoriteCount.toString(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = Color.White,
                    style = MjbType.caption,
                )
            }
        }
        // The plain badge is a non-interactive placeholder with no test tag, role or click
        // handler. It shows the unfilled favourite icon whatever the style state.
        if (showPlainBadge) {
            Surface(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(44.dp),
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.42f),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(R.drawable.ic_common_favorites),
                        contentDescription = null,
                        tint = Color.White,
                    )
                }
            }
        } else {
            // Example: a favorited style with count 12 is labelled with the un-favourite prefix
            // followed by 12. An unfavorited style gets the favourite prefix and its count. With
            // no style item, the label falls back to the view-favourites text.
            val favoriteLabel = styleItem?.let {
                if (it.favorited) "取消收藏${it.styleFavoriteCount}" else "收藏${it.styleFavoriteCount}"
            } ?: "查看款式收藏"
            Surface(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(44.dp)
                    .testTag("home-hot-favorite-$index")
                    .semantics {
                        contentDescription = favoriteLabel
                        role = Role.Button
                    }
                    .clickable {
                        // Same precedence as the card tap: the favourite callback runs when a
                        // style is known; otherwise the tap opens the title's collection.
                        when {
                            styleItem != null -> onFavoriteClick(styleItem)
                            title.isNotBlank() -> onOpenGalleryCollection(title, "")
                        }
                    },
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.42f),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The filled icon and accent tint appear only for a known, favorited style. In
                    // every other case the outline icon is tinted white.
                    Icon(
                        painter = painterResource(
                            if (styleItem != null && styleItem.favorited) R.drawable.ic_common_favorites_on
                            else R.drawable.ic_common_favorites,
                        ),
                        contentDescription = null,
                        tint = if (styleItem != null && styleItem.favorited) MjbBrandAccent else Color.White,
                    )
                }
            }
        }
    }
}

// Opens the tapped item, or the hot collection when the card has no item.
private fun hotCardTap(
  item: GalleryItem?,
  onItemClick: (GalleryItem) -> Unit,
  onCollectionClick: (String, String) -> Unit,
  title: String
) {
  // The fallback query is built from the card title, with the same category string as the
  // section's "more" action.
  if (item != null) onItemClick(item) else onCollectionClick("热门推荐", homeGalleryCollectionQueryForContract(title, "热门推荐"))
}

/**
 * Same behaviour as hotCardTap: it opens the item when present, and otherwise opens the hot
 * collection with a query built from the title.
 */
private fun hotCardTapAlt(
  item: GalleryItem?,
  onItemClick: (GalleryItem) -> Unit,
  onCollectionClick: (String, String) -> Unit,
  title: String
) {
  if (item != null) onItemClick(item) else onCollectionClick("热门推荐", homeGalleryCollectionQueryForContract(title, "热门推荐"))
}

@Composable
private fun HomeFeedImageBox(
  url: String,
  contentDescription: String,
  aspectRatio: Float,
  cornerRadius: Int,
  modifier: Modifier = Modifier
) {
  // The aspect ratio is applied before clipping, so the rounded corners follow the sized box. The
  // corner radius arrives as a whole number of dp.
  val boxModifier = modifier
    .aspectRatio(aspectRatio)
    .clip(RoundedCornerShape(cornerRadius.dp))

  // A blank URL skips the image request and shows a static placeholder at once, which keeps the
  // slot's size.
  if (url.isBlank()) {
    Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
      HomeFeedImagePlaceholder("图片整理中")
    }
  } else {
    // Coil's SubcomposeAsyncImage lets the loading and error slots be composables; both show this
    // file's placeholder with different texts. Crop fills the box and trims any overflow.
    SubcomposeAsyncImage(
      model = url,
      contentDescription = contentDescription,
      modifier = boxModifier,
      contentScale = ContentScale.Crop,
      loading = { HomeFeedImagePlaceholder("图片加载中") },
      error = { HomeFeedImagePlaceholder("图片未加载") }
    )
  }
}

@Composable
fun HomeFeedImagePlaceholder(text: String) {
  // fillMaxSize relies on the parent having bounded size, which the aspect-ratio box in
  // HomeFeedImageBox provides.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(MjbSurfaceSubtle)
      .testTag("home-feed-image-state"),
    contentAlignment = Alignment.Center
  ) {
    Text(text = text, color = MjbMuted, style = MjbType.caption)
  }
}

/**
 * Any section other than "hot" gets the topic wording. Priority runs loading, then a non-blank
 * error, then the tap-to-refresh text, so the result is never blank.
 */
fun homeGallerySectionStatusMessageForContract(section: String, loading: Boolean, error: String): String {
  val isHot = section == "hot"
  return when {
    loading -> if (isHot) "正在读取热门推荐" else "正在读取美图专题"
    error.isNotBlank() -> error
    else -> if (isHot) "热门推荐正在更新，点这里刷新" else "美图专题正在更新，点这里刷新"
  }
}

/**
 * Non-blank only while loading over existing items. For example, loading=true with itemCount 0
 * gives "", and that case is left to the blocking status instead.
 */
fun homeGallerySectionRefreshingLabelForContract(section: String, loading: Boolean, itemCount: Int): String {
  return if (loading && itemCount != 0) if (section == "hot") "正在更新热门推荐" else "正在更新美图专题" else ""
}

/**
 * Non-blank only when a non-blank error arrives while items are still shown. For example, error
 * "timeout" with itemCount 2 gives the section's failure text, and with itemCount 0 it gives "".
 */
fun homeGallerySectionVisibleErrorLabelForContract(section: String, error: String, itemCount: Int): String {
  return if (error.isNotBlank() && itemCount != 0) if (section == "hot") "热门推荐更新失败，当前内容仍可查看，点这里刷新" else "美图专题更新失败，当前内容仍可查看，点这里刷新" else ""
}
