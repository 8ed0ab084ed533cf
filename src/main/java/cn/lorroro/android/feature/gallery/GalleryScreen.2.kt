package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.flow.collectLatest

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
    val store = remember(context) { SessionStore(context.applicationContext) }
    val galleryState = model.state.collectAsStateWithLifecycle()
    val state = galleryState.value
    // Trimmed and capped at 40 characters, so a 50-character argument keeps only its first 40.
    val trimmedQuery = searchQuery.trim().take(40)
    // A query already held in the view model wins; the navigation argument is used only while that
    // one is blank.
    val effectiveQuery = state.searchQuery.ifBlank { trimmedQuery }
    // These saved values are read only when the grid state is first remembered, so later changes
    // to scrollIndex or scrollOffset do not move an existing grid.
    val gridState = rememberLazyStaggeredGridState(
        initialFirstVisibleItemIndex = state.scrollIndex,
        initialFirstVisibleItemScrollOffset = state.scrollOffset
    )
    // Used as an effect key, so a different customer token reloads the gallery under the new
    // session.
    val sessionVersion = store.customerToken

    // Keyed on the raw searchQuery, not trimmedQuery. A non-blank query goes through search;
    // otherwise the plain feed is loaded.
    LaunchedEffect(sessionVersion, searchQuery) {
        if (trimmedQuery.isNotBlank()) {
            model.submitSearch(trimmedQuery, store.customerToken)
        } else {
            model.load(customerToken = store.customerToken)
        }
    }

    // The Unit key keeps one collector for the life of this composition. collectLatest cancels
    // unfinished handling of an item when a newer one arrives.
    LaunchedEffect(Unit) {
        GalleryItemUpdates.stream.collectLatest { item ->
            model.applySavedState(item)
        }
    }

    Column(Modifier.fillMaxSize()) {
        Spacer(Modifier.height(30.dp))
        // The back row appears only when a back callback is supplied.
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
                Spacer(Modifier.weight(1f))
                Text(
                    collectionTitle,
                    style = MjbType.body,
                    color = MjbMuted,
                    modifier = Modifier.testTag("gallery-collection-title")
                )
            }
        }
        GalleryHeader(
            title = effectiveQuery,
            onOpenAccount = onOpenAccount,
            onOpenClassify = model::openClassifyPanel,
            onSearch = { submitHeaderSearch(model, store, it) }
        )
        CategoryRow(state.selectedCategory) {
            selectCategory(model, store, it)
        }
        FilterRow(
            taxonomyGroups = state.taxonomyGroups,
            loading = state.taxonomyLoading,
            expandedGroupId = state.expandedGroupId,
            selectedFilters = state.selectedFilters,
            onExpandGroup = model::expandGroup,
            onApplyFilter = { groupId, itemId ->
                applyFilter(model, store, groupId, itemId)
            }
        )
        if (state.feedback.isNotBlank()) {
            Text(state.feedback, style = MjbType.body, color = MjbBrandAction, modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp))
        }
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
        // noQuery comes from the navigation argument, so a query held only in the view model still
        // counts as no query here.
        GalleryActiveContextState(
            query = effectiveQuery,
            taxonomyGroups = state.taxonomyGroups,
            selectedFilters = state.selectedFilters,
            appliedFilters = state.appliedFilters,
            onClear = {
                clearActiveFilters(model, store)
            },
            noQuery = trimmedQuery.isBlank()
        )
        // Order matters. A loading state with items already present falls through to the grid,
        // keeping the old items visible. The empty state, with any error, is shown only when
        // nothing is loading.
        when {
            state.loading && state.items.isEmpty() -> {
                GalleryLoadingState(effectiveQuery, state.selectedFilters)
            }
            state.items.isEmpty() -> {
                GalleryEmptyState(
                    query = effectiveQuery,
                    selectedFilters = state.selectedFilters,
                    error = state.error,
                    onReset = {
                        resetGallery(model, store)
                    }
                )
            }
            else -> {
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
                    // Keys must be unique, since Compose rejects duplicate keys. Keying by id also
                    // keeps item positions stable when the list changes.
                    itemsIndexed(state.items, key = { _, item -> item.id }) { index, item ->
                        GalleryItemContent(
                            items = state.items,
                            index = index,
                            state = galleryState,
                            model = model,
                            store = store,
                            gridState = gridState,
                            onOpenItem = onOpenItem
                        )
                    }
                    // Spans both columns so the paging footer sits below the whole grid, not
                    // inside one column.
                    item(span = StaggeredGridItemSpan.FullLine) {
                        GalleryPagingFooter(
                            model = model,
                            store = store,
                            state = galleryState
                        )
                    }
                    item(span = StaggeredGridItemSpan.FullLine) {
                        GalleryFooterPlaceholder()
                    }
                }
            }
        }
    }
}
