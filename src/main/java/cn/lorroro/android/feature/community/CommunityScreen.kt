/*
 * Builds the community feed as a two-column staggered grid. Headers, search, entry rows and status
 * rows span the full width, and posts fill the columns. A remembered tab index picks the feed
 * name. A change of feed reloads through CommunityViewModel with the session's customer token, and
 * each composed post may ask for the next page. The floating publish button hands the current feed
 * name to onOpenPublish. The internal composables at the end draw the heading, discovery actions,
 * search bar, search context, loading, empty and pagination rows from plain values and callbacks.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.MainTab
import cn.lorroro.android.core.network.SessionStore

/**
 * The Community tab: 发现 (the recommended feed with the discovery actions), 闺蜜圈 (the feed of
 * followed authors with the journal entry) and 教程 (opens the courses). The feed can be searched;
 * posts open, and a like from a signed-out user asks for a login. 发布 opens the publishing, with
 * the feed it was opened from as its source.
 */
@Composable
fun CommunityScreen(
    onOpenTab: (MainTab) -> Unit,
    onOpenFeature: (String) -> Unit,
    onOpenPost: (Int) -> Unit,
    onLoginPostAction: (Int, String) -> Unit,
    onOpenAccount: () -> Unit,
    onOpenCourses: () -> Unit,
    onOpenPublish: (String) -> Unit,
) {
    val model: CommunityViewModel = viewModel()
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    val state = model.state.collectAsState()
    val selectedTab = remember { mutableStateOf(0) }
    // Index 0 maps to "recommended" and 1 to "following". Index 2 reuses the model's current feed,
    // so selecting the courses tab does not name a new feed while the effect below moves the
    // selection back.
    val feed = when (selectedTab.value) { 1 -> "following"; 2 -> state.value.feed; else -> "recommended" }

    // Runs on every tab change, but only acts for index 2.
    LaunchedEffect(selectedTab.value) {
        if (selectedTab.value == 2) {
            // 教程 is the courses screen; the tab stays where it was.
            selectedTab.value = if (state.value.feed == "following") 1 else 0
            onOpenCourses()
        }
    }
    // Runs on first composition and whenever the feed name changes. The token is read at that
    // moment, so a token change alone does not restart this load.
    LaunchedEffect(feed) { model.load(feed, session.customerToken) }

    val full = StaggeredGridItemSpan.FullLine
    val posts = state.value.posts
    // Any non-blank query counts as searching. Searching hides the discovery and journal rows and
    // adds the search context row.
    val searching = state.value.searchQuery.isNotBlank()
    Box(Modifier.fillMaxSize()) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().background(MjbPage).testTag("community-feed"),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalItemSpacing = 10.dp,
        ) {
            // The header receives the tab state itself so it can switch tabs.
            item(span = full) { SegmentedHeaderItem(onOpenAccount, selectedTab) }
            item(span = full) { SearchBarItem(model, session, state) }
            if (searching) item(span = full) { SearchContextItem(model, session, state) }
            // These item builders return a lambda, which is then invoked with the item's scope.
            if (!searching && selectedTab.value == 0) item(span = full) { DiscoveryActionsItem(onOpenTab, onOpenFeature)(this) }
            if (!searching && selectedTab.value == 1) item(span = full) { JournalEntryItem(onOpenFeature)(this) }
            item(span = full) { SectionTitleItem(feed, state)(this) }
            // With no posts there is a single full-width row: loading while state.loading is true,
            // otherwise the empty or error state with its retry.
            if (posts.isEmpty()) {
                item(span = full) {
                    if (state.value.loading) LoadingStateItem(feed, state)(this) else EmptyStateItem(feed, model, session, state)(this)
                }
            } else {
                // Keying by post id keeps each card and its load-more effect attached to its post
                // as pages are appended. Lazy keys must be unique, so every id in posts must be
                // unique too.
                itemsIndexed(posts, key = { _, post -> post.id }) { index, post ->
                    // Reaching one of the last posts asks for the next page.
                    LaunchedEffect(post.id, state.value.nextCursor) { loadMoreIfNearEnd(index, model, session, state) }
                    CommunityPostItem(post, onOpenPost, session, onLoginPostAction, model, state)
                }
                // The pagination row comes only after a non-empty list of posts.
                item(span = full) { PaginationStatusItem(model, feed, session, state) }
            }
        }
        // Drawn over the grid at the Box's bottom-end corner. Padding before the background keeps
        // a 20 dp gap from the edges, and padding after it sizes the pill. The click area matches
        // the pill.
        Text(
            "发布",
            color = Color.White,
            style = MjbType.label,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(20.dp)
                .background(MjbBrandAction, RoundedCornerShape(24.dp))
                .clickable { onOpenPublish(feed) }
                .testTag("community-publish-entry")
                .padding(horizontal = 22.dp, vertical = 12.dp),
        )
    }
}

/** The feed's heading: the search, else the feed's name. */
internal fun communityFeedSectionTitleForContract(feed: String, searchQuery: String): String = when {
    // Search wins over the feed name, and the query is trimmed for the heading. A query of "  gel
    // " gives “gel”的搜索结果.
    searchQuery.isNotBlank() -> "“${searchQuery.trim()}”的搜索结果"
    feed == "following" -> "关注动态"
    else -> "推荐"
}

@Composable
internal fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so it wraps the full width and padding added here.
    Text(text, color = MjbText, style = MjbType.subtitle, modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp))
}

/** Entries into the other parts of the app from the discovery feed. */
@Composable
internal fun DiscoveryActions(onOpenTab: (MainTab) -> Unit, onOpenFeature: (String) -> Unit) {
    // The two feature entries pass their visible label as the feature name, so renaming a label
    // changes what onOpenFeature receives.
    val actions = listOf<Pair<String, () -> Unit>>(
        "找款式" to { onOpenTab(MainTab.Gallery) },
        "AI试甲" to { onOpenFeature("AI试甲") },
        "找门店" to { onOpenTab(MainTab.Stores) },
        "美甲小记" to { onOpenFeature("美甲小记") },
    )
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // weight(1f) splits the row into four equal cells. The label also forms each cell's test
        // tag.
        actions.forEach { (title, action) ->
            Text(
                text = title,
                color = MjbBrandAction,
                style = MjbType.label,
                modifier = Modifier
                    .weight(1f)
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .clickable(onClick = action)
                    .testTag("community-discovery-$title")
                    .padding(vertical = 12.dp),
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            )
        }
    }
}

@Composable
internal fun CommunitySearchBar(query: String, onSearch: (String) -> Unit) {
    // Local text is re-created whenever the query passed in changes, for example when a search is
    // cleared. Otherwise it keeps the user's edits until a search is sent.
    val text = remember(query) { mutableStateOf(query) }
    OutlinedTextField(
        value = text.value,
        onValueChange = { text.value = it.take(40) },
        placeholder = { Text("搜索帖子、款式、门店", color = MjbMuted) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch(text.value) }),
        trailingIcon = { TextButton(onClick = { onSearch(text.value) }) { Text("搜索", color = MjbBrandAction) } },
        modifier = Modifier.fillMaxWidth().testTag("community-search-input"),
    )
}

@Composable
internal fun CommunitySearchContextState(query: String, onClear: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The query is shown exactly as passed, without trimming.
        Text("正在搜索“$query”", color = MjbMuted, style = MjbType.caption, modifier = Modifier.weight(1f))
        TextButton(onClick = onClear, modifier = Modifier.testTag("community-search-clear")) { Text("清除", color = MjbBrandAction) }
    }
}

@Composable
internal fun CommunityLoadingState(feed: String, searchQuery: String) {
    Text(
        text = when {
            // As in the heading, an active search takes priority over the feed in the message.
            searchQuery.isNotBlank() -> "正在搜索"
            feed == "following" -> "正在读取关注动态"
            else -> "正在读取社区内容"
        },
        color = MjbMuted,
        style = MjbType.body,
        modifier = Modifier.fillMaxWidth().padding(24.dp),
    )
}

@Composable
internal fun CommunityEmptyState(feed: String, searchQuery: String, error: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(24.dp).testTag("community-empty"), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = when {
                // An error overrides every other text and turns it pink. After that, search comes
                // before the feed.
                error.isNotBlank() -> error
                searchQuery.isNotBlank() -> "没有找到“$searchQuery”相关的内容"
                feed == "following" -> "关注的作者还没有新动态"
                else -> "社区内容正在更新"
            },
            color = if (error.isNotBlank()) MjbPink else MjbMuted,
            style = MjbType.body,
        )
        // Refresh is offered in every case, not only after an error.
        TextButton(onClick = onRetry) { Text("刷新", color = MjbBrandAction) }
    }
}

@Composable
internal fun CommunityPaginationStatusState(loadingMore: Boolean, error: String, endReached: Boolean, onRetry: () -> Unit) {
    Row(Modifier.fillMaxWidth().testTag("community-pagination"), horizontalArrangement = Arrangement.Center) {
        // At most one status shows, by priority: loading, then error (tap to retry), then end of
        // list. If none applies, the row is empty.
        when {
            loadingMore -> Text("正在加载更多", color = MjbMuted, style = MjbType.caption)
            error.isNotBlank() -> TextButton(onClick = onRetry) { Text(error, color = MjbPink) }
            endReached -> Text("没有更多了", color = MjbMuted, style = MjbType.caption)
        }
    }
}
