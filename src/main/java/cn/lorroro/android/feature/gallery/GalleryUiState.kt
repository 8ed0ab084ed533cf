/*
 * Holds the gallery's UI state in one immutable value: the loaded items and their paging cursor,
 * the category, search and taxonomy filters, loading flags, message text, and the saved scroll
 * position and selected item.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.GalleryTaxonomyGroup

/**
 * Defaults describe the state before anything has loaded: loading is already true, items are empty
 * and nextCursor is blank. selectedFilters and appliedFilters are separate lists, so the chosen
 * filters can differ from those in effect.
 */
data class GalleryUiState(
    val items: List<GalleryItem> = emptyList(),
    val selectedCategory: String = "推荐",
    val searchQuery: String = "",
    val taxonomyGroups: List<GalleryTaxonomyGroup> = emptyList(),
    val taxonomyVersion: String = "",
    val expandedGroupId: Int = 0,
    val selectedFilters: List<GalleryAppliedFilter> = emptyList(),
    val appliedFilters: List<GalleryAppliedFilter> = emptyList(),
    val loading: Boolean = true,
    val taxonomyLoading: Boolean = false,
    val loadingMore: Boolean = false,
    val nextCursor: String = "",
    val endReached: Boolean = false,
    val error: String = "",
    val feedback: String = "",
    val scrollIndex: Int = 0,
    val scrollOffset: Int = 0,
    val selectedItemId: String = ""
)
