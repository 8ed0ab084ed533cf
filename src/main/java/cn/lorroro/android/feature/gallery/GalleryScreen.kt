/*
 * Renders the gallery feed and derives all of its status text. GalleryScreen collects
 * GalleryViewModel state and reads the customer token from SessionStore. When the screen starts,
 * or when the token or search argument changes, it asks the model to search or load. Search,
 * category, filter, clear and refresh actions go through small helpers that pass the current token
 * to the model, and the resulting state selects a loading view, an empty view, or a two-column
 * staggered grid with a pagination footer. Item updates from GalleryItemUpdates are forwarded into
 * the model while the screen is composed, and the plain *ForContract functions turn the query,
 * filters, taxonomy and flags into text so the composables and tests share one source.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.designsystem.MjbGreen
import cn.lorroro.android.core.designsystem.MjbOrange
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.ArrowDropUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbHotPink
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbWhite
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.GalleryTaxonomyGroup
import cn.lorroro.android.core.network.SessionStore
import coil.compose.SubcomposeAsyncImage
import kotlin.text.isBlank
import kotlin.text.take
import kotlin.text.trim
import kotlinx.coroutines.flow.collectLatest

/**
 * Picks the empty-state text. A non-blank error wins outright; otherwise one of four texts is
 * chosen by whether the trimmed query is non-blank and whether any filter is selected. Example: a
 * query of only spaces with one filter falls to the filters-only text, because trimming makes the
 * query blank.
 */
fun galleryEmptyMessageForContract(query: String, selectedFilters: List<GalleryAppliedFilter>, error: String): String {
    if (error.isNotBlank()) return error

    val hasQuery = query.trim().isNotBlank()
    val hasFilters = selectedFilters.isNotEmpty()

    return when {
        hasQuery && hasFilters -> "没有找到相关美图，换个关键词或筛选试试"
        hasQuery -> "没有找到相关美图，换个关键词试试"
        hasFilters -> "没有找到符合筛选的美图，换个标签试试"
        else -> "新的美图会在这里更新"
    }
}

/**
 * Uses the same query and filter split as the empty-state text but has no error branch, so for the
 * same inputs the loading and empty texts describe the same scope.
 */
fun galleryLoadingMessageForContract(query: String, selectedFilters: List<GalleryAppliedFilter>): String {
    val hasQuery = query.trim().isNotBlank()
    val hasFilters = selectedFilters.isNotEmpty()
    return when {
        hasQuery && hasFilters -> "正在按关键词和筛选读取美图"
        hasQuery -> "正在搜索美图"
        hasFilters -> "正在读取筛选结果"
        else -> "正在读取美图"
    }
}

/**
 * With no taxonomy groups, the result reports loading or unavailable whatever is selected. With
 * groups, each selected filter is rendered as group name and label name, and the pieces are joined
 * after a summary prefix. An empty string means nothing should be shown, and callers test for
 * blank.
 */
fun galleryFilterStatusMessageForContract(taxonomyLoading: Boolean, taxonomyGroups: List<GalleryTaxonomyGroup>, selectedFilters: List<GalleryAppliedFilter>): String {
    if (taxonomyGroups.isEmpty()) {
        return if (taxonomyLoading) "正在读取筛选条件" else "筛选暂时不可用，先看推荐美图"
    }

    // Filters whose group or label is unknown to the taxonomy are skipped.
    val labels = selectedFilters.mapNotNull { filter ->
        val group = taxonomyGroups.firstOrNull { it.id == filter.groupId }
        group
            ?.labels
            ?.firstOrNull { it.id == filter.labelId }
            ?.let { "${group.name}：${it.name}" }
    }
    // Example: the groups are loaded but the only selection points at a label no group contains,
    // so labels is empty and no bare prefix is shown.
    if (labels.isEmpty()) return ""
    return "已筛选：${labels.joinToString("、")}"
}

/**
 * Builds the one-line active scope from three parts: the trimmed query capped at 40 characters,
 * then the resolved filter labels, then a suffix telling whether the selection still differs from
 * what the server last applied. Returns an empty string when there is neither a query nor a
 * resolvable filter.
 */
fun galleryActiveContextMessageForContract(query: String, taxonomyGroups: List<GalleryTaxonomyGroup>, selectedFilters: List<GalleryAppliedFilter>, appliedFilters: List<GalleryAppliedFilter>): String {
    val pieces = mutableListOf<String>()
    val trimmedQuery = query.trim()
    if (trimmedQuery.isNotBlank()) {
        pieces += "关键词：${trimmedQuery.take(40)}"
    }
    // Reuses the status builder with loading forced off. The unavailable text and the empty result
    // are both dropped, and the summary prefix is stripped so only the labels join the pieces.
    galleryFilterStatusMessageForContract(taxonomyLoading = false, taxonomyGroups, selectedFilters)
        .takeIf { it.isNotBlank() && it != "筛选暂时不可用，先看推荐美图" }
        ?.let { pieces += it.removePrefix("已筛选：") }
    if (pieces.isEmpty()) return ""

    // Pending only when something is selected and the normalized selection differs from the
    // applied one. Example: selected [(2,5),(1,3)] and applied [(1,3),(2,5)] normalize to the same
    // list, so the settled suffix is used. An empty selection also gives the settled suffix.
    val pendingServer = selectedFilters.normalizedForContract().isNotEmpty() &&
        selectedFilters.normalizedForContract() != appliedFilters.normalizedForContract()
    val suffix = if (pendingServer) "等待服务端确认" else "服务端结果"
    return "当前范围：${pieces.joinToString(" · ")} · $suffix"
}

// The local last-known-good copy is skipped on a forced load, with no items yet, or when the token changed.
fun galleryLoadShouldBypassLocalLkgForContract(force: Boolean, hasItems: Boolean, previousToken: String?, currentToken: String): Boolean {
    // Example: force false, items present, a null previous token and a set current token give
    // true, because null differs from any string.
    return force || !hasItems || previousToken != currentToken
}

// Orders filters by group id, then by label id, so selections can be compared regardless of order.
internal fun List<GalleryAppliedFilter>.normalizedForContract(): List<GalleryAppliedFilter> {
    // The three stable sorts end with group id, so ties keep the label-id order from the pass
    // before. Example: [(2,1),(1,4),(1,2)] becomes [(1,4),(1,2),(2,1)], then [(2,1),(1,2),(1,4)],
    // then [(1,2),(1,4),(2,1)].
    return this.sortedBy { it.groupId }.sortedBy { it.labelId }.sortedBy { it.groupId }
}

// This part of the gallery screen composable builds the header, filter and category rows,
// the active-context strip and the waterfall grid or its loading and empty states.
@Composable
fun GalleryScreen(
    onOpenFeature: (String) -> Unit,
    onOpenItem: (GalleryItem) -> Unit,
    onOpenAccount: () -> Unit,
    searchQuery: String = "",
    collectionTitle: String = "同款灵感",
    backLabel: String = "返回美图详情",
    onBackToDetail: (() -> Unit)? = null,
    model: GalleryViewModel = viewModel()
) {
    val context = LocalContext.current
    // The store is created from the application context and rebuilt only when the composition's
    // context changes.
    val store = remember(context) { SessionStore(context.applicationContext) }
    // Collection follows the lifecycle, so the state stops updating while the screen is below
    // STARTED.
    val galleryState = model.state.collectAsStateWithLifecycle()
    val state = galleryState.value
    // The navigation argument is trimmed and capped at 40 characters, the same cap the
    // active-context text applies.
    val trimmedQuery = searchQuery.trim().take(40)
    // A query already held by the model wins. The argument fills in only when the model's query is
    // blank.
    val effectiveQuery = state.searchQuery.ifBlank { trimmedQuery }
    // The saved scroll position is read only when the grid state is first remembered. Later
    // changes to scrollIndex or scrollOffset do not move the grid.
    val gridState = rememberLazyStaggeredGridState(
        initialFirstVisibleItemIndex = state.scrollIndex,
        initialFirstVisibleItemScrollOffset = state.scrollOffset
    )
    // The token read during composition keys the load effect, so a different token seen on
    // recomposition reloads the feed.
    val sessionVersion = store.customerToken

    // Keyed on the raw argument, so a change only in surrounding spaces still relaunches. A
    // non-blank trimmed argument is submitted as a search; otherwise the feed is loaded plainly
    // with the current token.
    LaunchedEffect(sessionVersion, searchQuery) {
        if (trimmedQuery.isNotBlank()) {
            model.submitSearch(trimmedQuery, store.customerToken)
        } else {
            model.load(token = store.customerToken)
        }
    }

    // Runs for as long as the screen stays composed. collectLatest cancels an unfinished apply
    // when a newer update arrives.
    LaunchedEffect(Unit) {
        GalleryItemUpdates.stream.collectLatest { item ->
            model.applyUpdatedItem(item)
        }
    }

    Column(Modifier.fillMaxSize()) {
        Spacer(Modifier.height(30.dp))
        // The back row and collection title appear only when a back callback is supplied.
        if (onBackToDetail != null) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    backLabel,
                    style = MjbType.label,
                    color = MjbBrandAction,
                    modifier = Modifier
                        .testTag("gallery-search-back-to-detail")
                        .clickable { onBackToDetail() }
                        .padding(vertical = 8.dp)
                )
                // The weighted spacer pushes the collection title to the far end of the row.
                Spacer(Modifier.weight(1f))
                Text(
                    collectionTitle,
                    style = MjbType.body,
                    color = MjbMuted,
                    modifier = Modifier.testTag("gallery-collection-title")
                )
            }
        }
        // A header search goes through the model with the current token. The classify action opens
        // the panel without a token.
        GalleryHeader(
            query = effectiveQuery,
            onAvatarClick = onOpenAccount,
            onClassifyClick = model::openClassifyPanel,
            onSearch = { submitGallerySearch(model, store, it) }
        )
        CategoryRow(state.selectedCategory) {
            selectGalleryCategory(model, store, it)
        }
        FilterRow(
            taxonomyGroups = state.taxonomyGroups,
            taxonomyLoading = state.taxonomyLoading,
            expandedGroupId = state.expandedGroupId,
            selectedFilters = state.selectedFilters,
            // A null group collapses the open one: expandGroup(0) leaves none open.
            onExpandGroup = { model.expandGroup(it ?: 0) },
            onToggleFilter = { groupId, itemId ->
                toggleGalleryFilter(model, store, groupId, itemId)
            }
        )
        // Model feedback appears only when non-blank, between the filters and the scope lines.
        if (state.feedback.isNotBlank()) {
            Text(state.feedback, style = MjbType.body, color = MjbBrandAction, modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp))
        }
        // Shows the effective query, so a query held only in the model is displayed as well.
        if (effectiveQuery.isNotBlank()) {
            Text(
                "正在浏览：$effectiveQuery",
                style = MjbType.body,
                color = MjbMuted,
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 4.dp)
                    .testTag("gallery-search-selected-term")
            )
        }
        // allowClear comes from the navigation argument, so a query held only in the view model still
        // counts as no query here.
        GalleryActiveContextState(
            query = effectiveQuery,
            taxonomyGroups = state.taxonomyGroups,
            selectedFilters = state.selectedFilters,
            appliedFilters = state.appliedFilters,
            onClear = {
                clearGalleryActiveContext(model, store)
            },
            allowClear = trimmedQuery.isBlank()
        )
        // Branch order matters. The spinner shows only while loading with no items, so a reload
        // with items keeps the grid visible. An empty list that is not loading shows the empty
        // state, which carries any error text.
        when {
            state.loading && state.items.isEmpty() -> {
                GalleryLoadingState(effectiveQuery, state.selectedFilters)
            }
            state.items.isEmpty() -> {
                GalleryEmptyState(
                    query = effectiveQuery,
                    selectedFilters = state.selectedFilters,
                    error = state.error,
                    onRefresh = {
                        refreshGallery(model, store)
                    }
                )
            }
            else -> {
                // Two fixed columns. Each item's height comes from its card, whose image keeps its
                // own ratio.
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .testTag("gallery-waterfall-grid"),
                    state = gridState,
                    verticalItemSpacing = 12.dp,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Items are keyed by id so scroll position and item state follow an item when
                    // the list changes, and ids have to be unique within the list. Rendering of
                    // each item is delegated to GalleryItemContent, invoked with the item's index.
                    itemsIndexed(state.items, key = { _, item -> item.id }) { index, item ->
                        with(GalleryItemContent(state.items, galleryState, model, store, gridState, onOpenItem)) {
                            invoke(index)
                        }
                    }
                    // The footer spans both columns so it sits below the whole grid rather than in
                    // one column.
                    item(span = StaggeredGridItemSpan.FullLine) {
                        with(PaginationFooter(model, store, galleryState)) { invoke() }
                    }
                    // Adds 92dp of blank space after the footer at the end of the scrollable
                    // content.
                    item(span = StaggeredGridItemSpan.FullLine) {
                        Spacer(Modifier.height(92.dp))
                    }
                }
            }
        }
    }
}

/**
 * Each helper reads the token from the store at call time rather than at composition, so an action
 * uses whatever token is stored when the user acts.
 */
internal fun submitGallerySearch(
    model: GalleryViewModel,
    store: SessionStore,
    query: String,
) {
    model.submitSearch(query, store.customerToken)
}

internal fun selectGalleryCategory(
    model: GalleryViewModel,
    store: SessionStore,
    category: String,
) {
    model.selectCategory(category, store.customerToken)
}

/**
 * Receives the two ints from FilterRow's onToggleFilter and forwards them to the model in the same
 * order.
 */
internal fun toggleGalleryFilter(
    model: GalleryViewModel,
    store: SessionStore,
    groupIndex: Int,
    filterIndex: Int,
) {
    model.toggleFilter(groupIndex, filterIndex, store.customerToken)
}

/**
 * Clears the query and filters through the model. It is reachable only from the strip's clear
 * action.
 */
private fun clearGalleryActiveContext(
    model: GalleryViewModel,
    store: SessionStore,
) {
    model.clearActiveContext(store.customerToken)
}

/**
 * Reloads through the model with the current token. Used by the tappable empty state.
 */
private fun refreshGallery(
    model: GalleryViewModel,
    store: SessionStore,
) {
    model.refresh(store.customerToken)
}

/**
 * Draws the active-scope strip only when its message is non-blank. The clear action appears only
 * when allowClear is set, and it carries a button role and a spoken description distinct from its
 * visible text.
 */
@Composable
fun GalleryActiveContextState(
    query: String,
    taxonomyGroups: List<GalleryTaxonomyGroup>,
    selectedFilters: List<GalleryAppliedFilter>,
    appliedFilters: List<GalleryAppliedFilter>,
    onClear: () -> Unit,
    allowClear: Boolean,
) {
    val message = galleryActiveContextMessageForContract(query, taxonomyGroups, selectedFilters, appliedFilters)
    if (message.isBlank()) return

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .testTag("gallery-active-context-state"),
        shape = RoundedCornerShape(16.dp),
        color = MjbSurfaceSubtle,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The message takes the remaining width, so the clear action keeps its size at the end
            // of the row.
            Text(
                text = message,
                style = MjbType.caption,
                color = MjbMuted,
                modifier = Modifier
                    .weight(1f)
                    .testTag("gallery-active-context-message"),
            )
            if (allowClear) {
                Text(
                    text = "清除",
                    style = MjbType.caption.copy(fontWeight = FontWeight.SemiBold),
                    color = MjbBrandAction,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clickable(onClick = onClear)
                        .semantics {
                            contentDescription = "清除美图搜索和筛选，返回推荐"
                            role = Role.Button
                        }
                        .padding(horizontal = 6.dp, vertical = 5.dp)
                        .testTag("gallery-active-context-clear"),
                )
            }
        }
    }
}

/**
 * Footer text priority is loading more, then error, then end reached, and an empty string when all
 * are off. Example: loadingMore true with an error still shows the loading text.
 */
fun galleryPaginationStatusMessageForContract(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean,
): String {
    return when {
        loadingMore -> "正在加载更多美图"
        error.isNotBlank() -> error
        endReached -> "已经看到最新款式"
        else -> ""
    }
}

/**
 * Renders the footer from three flags. An empty message gives a 56dp idle spacer; otherwise a 56dp
 * row shows an optional spinner, the message and an optional retry hint.
 */
@Composable
fun GalleryPaginationStatusState(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean,
    onRefresh: () -> Unit,
) {
    // 「列表处于哪段尾部状态」的判定单一来源。
    val message = galleryPaginationStatusMessageForContract(loadingMore, error, endReached)
    if (message.isBlank()) {
        // 无状态文案时占一块等高的空白位置。
        Spacer(
            Modifier
                .height(56.dp)
                .testTag("gallery-pagination-idle-state"),
        )
        return
    }
    // 仅翻页失败可「点这里刷新」；极限到底是终态、无动作、不可点。
    val retryable = error.isNotBlank() && !loadingMore
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .let { base ->
                if (retryable) {
                    // 整行可点，并带上读句与按钮角色。
                    base
                        .clickable(onClick = onRefresh)
                        .semantics(mergeDescendants = false) {
                            contentDescription = "$message，点这里刷新"
                            role = Role.Button
                        }
                } else {
                    base
                }
            }
            .testTag(
                when {
                    loadingMore -> "gallery-pagination-loading-state"
                    retryable -> "gallery-pagination-error-state"
                    else -> "gallery-pagination-end-state"
                },
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (loadingMore) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .testTag("gallery-pagination-loading-spinner"),
                color = MjbBrandAccent,
            )
        }
        Text(
            text = message,
            modifier = Modifier
                .padding(start = if (loadingMore) 8.dp else 0.dp)
                .testTag("gallery-pagination-message"),
            color = MjbMuted,
            style = MjbType.body,
        )
        if (retryable) {
            Text(
                text = "点这里刷新",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .testTag("gallery-pagination-retry-hint"),
                color = MjbBrandAction,
                style = MjbType.body,
            )
        }
    }
}

/**
 * Fills the space under the header rows with a centred spinner and loading text that matches the
 * current query and filters.
 */
@Composable
fun GalleryLoadingState(
    query: String,
    selectedFilters: List<GalleryAppliedFilter>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("gallery-loading-state"),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(28.dp)
                    .testTag("gallery-loading-spinner"),
                color = MjbBrandAccent
            )
            Text(
                text = galleryLoadingMessageForContract(query, selectedFilters),
                modifier = Modifier
                    .padding(horizontal = 28.dp)
                    .testTag("gallery-loading-message"),
                color = MjbMuted,
                style = MjbType.label.copy(fontWeight = FontWeight.Normal),
            )
        }
    }
}

/**
 * The whole empty area is a single refresh target. The message is computed twice: once for the
 * visible text, and once for the spoken description, which appends the refresh hint.
 */
@Composable
fun GalleryEmptyState(
    query: String,
    selectedFilters: List<GalleryAppliedFilter>,
    error: String,
    onRefresh: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = onRefresh)
            .semantics {
                contentDescription = "${galleryEmptyMessageForContract(query, selectedFilters, error)}，点这里刷新"
                role = Role.Button
            }
            .testTag("gallery-empty-state"),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = galleryEmptyMessageForContract(query, selectedFilters, error),
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .testTag("gallery-empty-message"),
            color = MjbMuted,
            style = MjbType.label.copy(fontWeight = FontWeight.Normal),
        )
    }
}

// The category row: a horizontal strip of labels where the selected one is highlighted
// with a small bar below it.
@Composable
private fun CategoryRow(selected: String, onSelect: (String) -> Unit) {
    // Fixed category list. Selection is matched by exact string, so a selected value not in this
    // list highlights nothing.
    val categories = listOf("推荐", "专题", "最热", "最新", "简约", "秋天", "磨砂", "跳色")
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        categories.forEach { item ->
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .clickable { onSelect(item) }
                    .padding(horizontal = 4.dp, vertical = 8.dp),
            ) {
                val selectedItem = item == selected
                // The explicit fontWeight argument overrides the Normal weight copied into the
                // style.
                Text(
                    text = item,
                    style = MjbType.label.copy(
                        fontWeight = FontWeight.Normal
                    ),
                    fontWeight = if (selectedItem) FontWeight.Bold else FontWeight.Normal,
                    color = if (selectedItem) MjbText else MjbMuted,
                )
                // The bar is always laid out, just transparent when not selected, so every column
                // keeps the same height.
                Box(
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .size(width = 22.dp, height = 3.dp)
                        .clip(CircleShape)
                        .background(if (selectedItem) MjbBrandAccent else Color.Transparent)
                )
            }
        }
    }
}

// Row of taxonomy group chips; the expanded group shows a second row with its labels.
@Composable
fun FilterRow(
    taxonomyGroups: List<GalleryTaxonomyGroup>,
    taxonomyLoading: Boolean,
    expandedGroupId: Int,
    selectedFilters: List<GalleryAppliedFilter>,
    onExpandGroup: (Int?) -> Unit,
    onToggleFilter: (Int, Int) -> Unit,
) {
    // With no groups, only the loading or unavailable card is shown, and there are no chips.
    if (taxonomyGroups.isEmpty()) {
        GalleryFilterStatusState(
            message = galleryFilterStatusMessageForContract(taxonomyLoading, taxonomyGroups, selectedFilters),
            testTag = if (taxonomyLoading) {
                "gallery-filter-loading-state"
            } else {
                "gallery-filter-unavailable-state"
            },
        )
        return
    }
    // Maps group id to the selected filter. If two selections share a group, the later one wins,
    // so at most one label per group shows as chosen.
    val selectedGroupIds = selectedFilters.associateBy { filter -> filter.groupId }
    val filterMessage = galleryFilterStatusMessageForContract(taxonomyLoading, taxonomyGroups, selectedFilters)
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(
            items = taxonomyGroups,
            key = { group -> group.id },
        ) { group ->
            val isExpanded = expandedGroupId == group.id
            val isSelected = group.id in selectedGroupIds
            // A chip is highlighted when applied or open. Applied groups use their palette colour,
            // and groups that are only open use the hot pink. Clicking the open chip passes null
            // to collapse it; any other chip opens its own group.
            FilterChip(
                selected = isSelected || isExpanded,
                onClick = { onExpandGroup(if (isExpanded) null else group.id) },
                shape = RoundedCornerShape(18.dp),
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = if (isSelected) groupId2Color(group.id) else MjbHotPink,
                    selectedLabelColor = MjbWhite,
                    selectedLeadingIconColor = MjbWhite,
                    containerColor = Color(0xFFF0F0F5),
                    labelColor = Color(0xFF333333),
                ),
                label = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (isSelected) {
                            // Shows the chosen label's name, falling back to the group name when
                            // that label id is not in the group.
                            val selectedLabelId = selectedGroupIds[group.id]?.labelId
                            val selectedLabel = group.labels.firstOrNull { it.id == selectedLabelId }
                            Text(
                                text = selectedLabel?.name ?: group.name,
                                style = MjbType.caption,
                                fontWeight = FontWeight.SemiBold,
                            )
                        } else {
                            Text(group.name, style = MjbType.caption)
                        }
                        Icon(
                            imageVector = if (isExpanded) Icons.Rounded.ArrowDropUp else Icons.Rounded.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )
                    }
                },
            )
        }
    }
    // The summary card appears below the chips only when some selection resolves to a known group
    // and label.
    if (filterMessage.isNotBlank()) {
        GalleryFilterStatusState(
            message = filterMessage,
            testTag = "gallery-filter-selected-summary-state",
        )
    }
    // An expanded id that matches no group hides the second row.
    val expandedGroup = taxonomyGroups.firstOrNull { it.id == expandedGroupId }
    if (expandedGroup != null) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Labels are shown in sequence order, not list order. Label ids must be unique within the
            // group because they are the keys.
            items(
                items = expandedGroup.labels.sortedBy { it.sequence },
                key = { label -> label.id },
            ) { label ->
                val isLabelSelected = selectedGroupIds[expandedGroup.id]?.labelId == label.id
                // Tapping a label chip sends the group id and label id to be toggled. A selected
                // label is shown with a translucent pink container.
                FilterChip(
                    selected = isLabelSelected,
                    onClick = { onToggleFilter(expandedGroup.id, label.id) },
                    shape = RoundedCornerShape(18.dp),
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = MjbHotPink.copy(alpha = 0.2f),
                        selectedLabelColor = MjbHotPink,
                        containerColor = Color(0xFFF0F0F5),
                        labelColor = Color(0xFF333333),
                    ),
                    label = { Text(label.name, style = MjbType.caption) },
                )
            }
        }
    }
}

@Composable
fun GalleryFilterStatusState(
    message: String,
    testTag: String,
) {
    // A shared soft-pink card for the loading, unavailable and summary texts. The caller's tag
    // goes on the surface and a fixed tag on the text, so tests can find both.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .testTag(testTag),
        shape = RoundedCornerShape(16.dp),
        color = MjbSoftPink,
    ) {
        Text(
            text = message,
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 8.dp)
                .testTag("gallery-filter-status-message"),
            color = MjbBrandOnSoft,
            style = MjbType.caption,
        )
    }
}

// Draws one gallery card with its image, title, author row and favorite control.
@Composable
fun GalleryCard(
    item: GalleryItem,
    onClick: () -> Unit,
    onFavorite: () -> Unit,
) {
    // The whole card opens the item. The favourite box inside it handles its own click.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .testTag("gallery-card-${item.id}")
            .clickable(onClick = onClick),
    ) {
        // 按作品真实比例渲染，不补正方形灰底。
        val imageModifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
        // A blank URL gets a placeholder box at a 0.82 width-to-height ratio instead of an image
        // request.
        if (item.imageUrl.isBlank()) {
            Box(modifier = imageModifier.aspectRatio(0.82f)) {
                GalleryCardImagePlaceholder("图片整理中")
            }
        } else {
            // A loaded image fills the width and keeps its own ratio. Only the loading and error
            // slots use the 0.82 box.
            SubcomposeAsyncImage(
                model = item.imageUrl,
                contentDescription = item.title,
                contentScale = ContentScale.FillWidth,
                modifier = imageModifier,
                error = { Box(Modifier.aspectRatio(0.82f)) { GalleryCardImagePlaceholder("图片加载失败") } },
                loading = { Box(Modifier.aspectRatio(0.82f)) { GalleryCardImagePlaceholder("图片加载中") } },
            )
        }

        // A blank title falls back to a generic name, and the title is capped at two lines.
        Text(
            text = item.title.ifBlank { "美图作品" },
            color = MjbText,
            style = MjbType.label.copy(fontWeight = FontWeight.Medium),
            maxLines = 2,
            modifier = Modifier.fillMaxWidth().padding(start = 10.dp, top = 10.dp, end = 10.dp),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GalleryCardAuthorAvatar(
                item.author.avatarUrl,
                item.author.name,
            )
            Text(
                text = item.author.name,
                color = MjbText,
                style = MjbType.body,
                maxLines = 1,
                modifier = Modifier.weight(1f).padding(start = 7.dp),
            )
            // The 48dp box gives the 21dp icon a larger touch target. Its semantics describe the
            // action in terms of the current favourite state.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .semantics {
                        contentDescription = galleryCardFavoriteDescriptionForContract(item)
                        role = Role.Button
                    }
                    .clickable(onClick = onFavorite)
                    .testTag("gallery-card-favorite-${item.id}"),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(
                        if (item.favorited) R.drawable.ic_common_favorites_on else R.drawable.ic_common_favorites,
                    ),
                    contentDescription = null,
                    tint = if (item.favorited) MjbBrandAction else MjbMuted,
                    modifier = Modifier.size(21.dp),
                )
            }
            // The count is shown only when positive, so zero leaves just the icon.
            if (item.favoriteCount > 0) {
                Text(
                    text = item.favoriteCount.toString(),
                    color = MjbMuted,
                    style = MjbType.labelSmall,
                )
            }
        }
    }
}

/**
 * Example: favorited true, blank title and a count of 3 give the unfavourite prefix, the fallback
 * title and the count suffix. A count of 0 omits the suffix.
 */
internal fun galleryCardFavoriteDescriptionForContract(item: GalleryItem): String {
    val title = item.title.ifBlank { "这款美图" }
    val prefix = if (item.favorited) "取消收藏" else "收藏"
    val countSuffix = if (item.favoriteCount > 0) "，当前${item.favoriteCount}人收藏" else ""
    return "$prefix：$title$countSuffix"
}

/**
 * A 25dp pink circle. A blank URL shows the initial fallback, and the loading and error slots show
 * it too, so the circle is never left empty.
 */
@Composable
private fun GalleryCardAuthorAvatar(
    avatarUrl: String,
    authorName: String,
) {
    Box(
        modifier = Modifier
            .size(25.dp)
            .clip(CircleShape)
            .background(MjbSoftPink)
            .testTag("gallery-card-author-avatar-state"),
        contentAlignment = Alignment.TopStart,
    ) {
        if (avatarUrl.isBlank()) {
            GalleryCardAuthorAvatarFallback(authorName = authorName)
        } else {
            SubcomposeAsyncImage(
                model = avatarUrl,
                contentDescription = authorName,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
                loading = { GalleryCardAuthorAvatarFallback(authorName = authorName) },
                error = { GalleryCardAuthorAvatarFallback(authorName = authorName) },
            )
        }
    }
}

@Composable
private fun GalleryCardAuthorAvatarFallback(authorName: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSoftPink),
        contentAlignment = Alignment.Center,
    ) {
        // Shows the first character of the trimmed name, or a fixed fallback character when the
        // name is blank.
        Text(
            text = authorName.trim().take(1).ifBlank { "美" },
            color = MjbBrandOnSoft,
            style = MjbType.labelSmall.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier.testTag("gallery-card-author-avatar-fallback"),
        )
    }
}

// Each taxonomy group's chip colour when one of its labels is applied, so applied groups tell
// apart at a glance.
private fun groupId2Color(groupId: Int): Color {
    val palette = listOf(MjbBrandAction, MjbHotPink, MjbOrange, MjbGreen)
    // floorMod keeps the index between 0 and 3 even for negative ids. Examples: 4 gives
    // MjbBrandAction, 5 gives MjbHotPink, and -1 gives MjbGreen.
    return palette[Math.floorMod(groupId, palette.size)]
}
