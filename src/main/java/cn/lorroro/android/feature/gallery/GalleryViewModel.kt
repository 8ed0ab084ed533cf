/*
 * Drives a gallery screen: it holds one GalleryUiState in a StateFlow and changes it through
 * copy() on every user action, then starts paged loads, taxonomy loads or favorite toggles in
 * viewModelScope. Category, search, filter and reset actions clear the cursor and call loadPage
 * with reset, while loadMore appends by using the stored cursor. loadPage numbers each request so
 * a superseded response is dropped, and it rejects pages whose acknowledged filters don't match
 * the request. Favorite toggles update the list optimistically, publish each change through
 * GalleryItemUpdates, and then confirm or roll back from the server result. The companion holds
 * pure helpers that the instance methods call.
 */
package cn.lorroro.android.feature.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * All UI data lives in _state; the two private vars are bookkeeping that the view never sees.
 */
class GalleryViewModel : ViewModel() {
    private val _state = MutableStateFlow(GalleryUiState())
    val state: StateFlow<GalleryUiState> = _state.asStateFlow()

    /**
     * The token used by the last load, refresh or selection check; the early-return guards compare
     * it so that a changed login token always forces a fresh load.
     */
    private var lastLoadedToken: String? = null
    /**
     * Increased by every loadPage call, appends included; only the newest request may write its
     * result or its network error.
     */
    private var requestGeneration: Long = 0

    fun load(
        force: Boolean = false,
        token: String = "",
    ) {
        val current = _state.value
        // Returns early only when the helper says not to bypass, a reset load is already running,
        // and the token is unchanged, so repeated calls during one load do not start another.
        if (
            !galleryLoadShouldBypassLocalLkgForContract(
                force = force,
                hasItems = current.items.isNotEmpty(),
                previousToken = lastLoadedToken,
                currentToken = token,
            ) &&
            current.loading &&
            lastLoadedToken == token
        ) {
            return
        }
        // Stored before loading so later guards compare against this token even while the request
        // is still in flight.
        lastLoadedToken = token
        loadTaxonomyIfNeeded()
        loadPage(reset = true, token = token)
    }

    fun selectCategory(
        category: String,
        token: String,
    ) {
        // Nothing to do when the same category is already showing results with no search and the
        // same token; otherwise it resets the search and cursor but keeps selectedFilters.
        if (category == _state.value.selectedCategory && _state.value.searchQuery.isBlank() && _state.value.items.isNotEmpty() && lastLoadedToken == token) return
        _state.value = _state.value.copy(
            selectedCategory = category,
            searchQuery = "",
            appliedFilters = emptyList(),
            nextCursor = "",
            endReached = false,
        )
        loadPage(reset = true, token = token)
    }

    fun submitSearch(
        query: String,
        token: String,
    ) {
        // Trims and caps at 40 characters, so "  red nails  " becomes "red nails" and a longer
        // query is cut.
        val normalized = query.trim().take(40)
        if (normalized == _state.value.searchQuery && _state.value.items.isNotEmpty() && lastLoadedToken == token) return
        val fallbackCategory = _state.value.selectedCategory
        // A non-blank search always moves the category to "推荐", and a blank one keeps the current
        // category, so clearing the search reloads that category.
        _state.value = _state.value.copy(
            searchQuery = normalized,
            selectedCategory = if (normalized.isBlank()) fallbackCategory else "推荐",
            appliedFilters = emptyList(),
            nextCursor = "",
            endReached = false,
        )
        loadPage(reset = true, token = token)
    }

    /**
     * Toggles one label and expands its group, then reloads from the first page; appliedFilters is
     * cleared until the server acknowledges the new set.
     */
    fun toggleFilter(groupId: Int, labelId: Int, token: String) {
        val current = _state.value
        val filters = nextFiltersForContract(
            current = current.selectedFilters,
            groupId = groupId,
            labelId = labelId,
        )
        _state.value = current.copy(
            expandedGroupId = groupId,
            selectedFilters = filters,
            appliedFilters = emptyList(),
            nextCursor = "",
            endReached = false,
        )
        loadPage(reset = true, token = token)
    }

    fun expandGroup(groupId: Int) {
        // Tapping the expanded group collapses it to 0, which marks no group open; loaded groups
        // are filtered to id > 0, so 0 never clashes with a real group.
        _state.value = _state.value.copy(expandedGroupId = if (_state.value.expandedGroupId == groupId) 0 else groupId)
    }

    /**
     * Opens on the first group when the taxonomy is loaded; otherwise it shows a loading message
     * and starts the taxonomy request, which does nothing if one is already running.
     */
    fun openClassifyPanel() {
        val groups = _state.value.taxonomyGroups
        if (groups.isNotEmpty()) {
            _state.value = _state.value.copy(
                expandedGroupId = groups.first().id,
                feedback = "",
            )
        } else {
            _state.value = _state.value.copy(
                feedback = "分类正在加载",
            )
            loadTaxonomyIfNeeded()
        }
    }

    fun loadMore(token: String) {
        val current = _state.value
        // Appending needs a non-blank cursor and no load in flight, which stops a second page from
        // being requested while one is pending.
        if (current.loading || current.loadingMore || current.endReached || current.nextCursor.isBlank()) return
        loadPage(reset = false, token = token)
    }

    /**
     * Unlike load, this never returns early and always reloads from the first page.
     */
    fun refresh(token: String) {
        lastLoadedToken = token
        loadTaxonomyIfNeeded()
        loadPage(reset = true, token = token)
    }

    fun clearActiveContext(token: String) {
        val current = _state.value
        // No-op when already on "推荐" with no search and no filters; otherwise every query input,
        // the cursor and the expanded group are reset together.
        if (
            current.searchQuery.isBlank() &&
            current.selectedFilters.isEmpty() &&
            current.selectedCategory == "推荐"
        ) {
            return
        }
        _state.value = current.copy(
            selectedCategory = "推荐",
            searchQuery = "",
            selectedFilters = emptyList(),
            appliedFilters = emptyList(),
            expandedGroupId = 0,
            nextCursor = "",
            feedback = "已回到推荐美图",
            endReached = false,
        )
        loadPage(reset = true, token = token)
    }

    fun toggleFavorite(item: GalleryItem, token: String) {
        // Without a token it only sets feedback and sends no request.
        if (token.isBlank()) {
            _state.value = _state.value.copy(feedback = "登录后可以收藏喜欢的款式")
            return
        }
        viewModelScope.launch {
            val current = _state.value
            // The item is re-read from the list so rapid taps flip the latest known state rather
            // than the stale argument; an item missing from the list falls back to the argument.
            val currentItem = current.items.firstOrNull { it.id == item.id } ?: item
            val next = !currentItem.favorited
            // The operation id combines the item id and the current millisecond time, so each tap
            // sends a distinct id.
            val requestKey = "android-gallery-favorite-${item.id}-${System.currentTimeMillis()}"
            val optimisticItem = GalleryDetailViewModel.optimisticFavoriteItemForContract(
                item = currentItem,
                active = next,
            )
            // Optimistic update: the list shows the new state before the request returns, and the
            // feedback reflects the direction of the toggle.
            _state.value = current.copy(
                items = current.items.map { old ->
                    if (old.id == currentItem.id) {
                        optimisticItem
                    } else {
                        old
                    }
                },
                feedback = if (currentItem.favorited) "取消收藏中" else "收藏中",
            )
            // Every branch below publishes the item it leaves in the list, so listeners of
            // GalleryItemUpdates see the same state as this screen.
            GalleryItemUpdates.publish(optimisticItem)
            runCatching {
                AppGraph.api.setGalleryPreference(
                    item = currentItem,
                    preferenceType = "favorite",
                    active = next,
                    operationId = requestKey,
                    token = token,
                )
            }.onSuccess { payload ->
                val matched = GalleryDetailViewModel.favoriteResultMatchesForContract(
                    item = currentItem,
                    result = payload,
                    expected = next,
                )
                // A response that doesn't match the expected state is treated as a conflict and
                // rolls the item back to its pre-tap state instead of trusting the optimistic
                // copy.
                if (!matched) {
                    val afterConflict = _state.value
                    _state.value = afterConflict.copy(
                        items = afterConflict.items.map { old ->
                            if (old.id == currentItem.id) {
                                currentItem
                            } else {
                                old
                            }
                        },
                        feedback = "收藏状态未确认，请稍后重试",
                    )
                    GalleryItemUpdates.publish(currentItem)
                    return@onSuccess
                }
                // The confirmed item is built from the optimistic copy plus the server result.
                val confirmedItem = GalleryDetailViewModel.confirmedFavoriteItemForContract(
                    optimisticItem = optimisticItem,
                    result = payload,
                )
                // State is re-read after the request so pages loaded meanwhile are kept; only the
                // one item is replaced.
                val afterSuccess = _state.value
                _state.value = afterSuccess.copy(
                    items = afterSuccess.items.map { old ->
                        if (old.id == currentItem.id) {
                            confirmedItem
                        } else {
                            old
                        }
                    },
                    feedback = if (next) "已收藏" else "已取消收藏",
                )
                GalleryItemUpdates.publish(confirmedItem)
            }.onFailure { error ->
                val afterFailure = _state.value
                // On a thrown error the pre-tap item is restored and the message comes from the
                // status-code mapping.
                _state.value = afterFailure.copy(
                    items = afterFailure.items.map { old ->
                        if (old.id == currentItem.id) {
                            currentItem
                        } else {
                            old
                        }
                    },
                    feedback = typedMessage(error, "收藏失败，请稍后再试"),
                )
                GalleryItemUpdates.publish(currentItem)
            }
        }
    }

    /**
     * Replaces matching items by id and leaves the list unchanged when the id is absent.
     */
    fun applyUpdatedItem(item: GalleryItem) {
        val current = _state.value
        _state.value = current.copy(
            items = current.items.map { old -> if (old.id == item.id) item else old },
        )
    }

    /**
     * Negative index or offset values are clamped to 0 before storage.
     */
    fun rememberScrollPosition(index: Int, offset: Int, selectedItemId: String) {
        _state.value = _state.value.copy(
            scrollIndex = index.coerceAtLeast(0),
            scrollOffset = offset.coerceAtLeast(0),
            selectedItemId = selectedItemId,
        )
    }

    private fun loadPage(
        reset: Boolean,
        token: String,
    ) {
        // The generation is taken before launch, so a later call made before this coroutine
        // finishes makes this one stale.
        requestGeneration += 1
        val generation = requestGeneration
        viewModelScope.launch {
            // This snapshot, taken before the loading flags are set, supplies the cursor, query,
            // sort and filters for the request and the "had items" checks below.
            val current = _state.value
            // A reset shows the full loading state; an append only sets loadingMore, so the
            // existing list stays visible.
            _state.value = if (reset) {
                current.copy(loading = true, loadingMore = false, error = "", feedback = "")
            } else {
                current.copy(loadingMore = true, error = "", feedback = "")
            }
            runCatching {
                // A reset always starts from an empty cursor; an append uses the cursor stored by
                // the previous page.
                val cursor = if (reset) "" else current.nextCursor
                val query = queryFor(current.selectedCategory, current.searchQuery)
                val sort = sortFor(current.selectedCategory)
                AppGraph.api.gallery(
                    limit = 20,
                    cursor = cursor,
                    query = query,
                    sort = sort,
                    filters = current.selectedFilters,
                    token = token,
                )
            }.onSuccess { payload ->
                // Responses from superseded requests are dropped.
                if (generation != requestGeneration) return@onSuccess
                // Both sides pass through normalizedForContract, so the comparison is made on the
                // same form.
                val expectedFilters = current.selectedFilters.normalizedForContract()
                val responseFilters = payload.appliedFilters.normalizedForContract()
                // A page is rejected when the requested filters were non-empty but the server's
                // version or acknowledged filters don't match; the items already shown stay.
                if (
                    !shouldAcceptGalleryPageForContract(
                        expected = expectedFilters,
                        taxonomyVersion = payload.taxonomyVersion,
                        acknowledged = responseFilters,
                    )
                ) {
                    val message = "筛选条件暂时无法确认，请重新选择"
                    // Feedback is set only when earlier items exist; with an empty list only the
                    // error field carries the message.
                    _state.value = _state.value.copy(
                        items = if (reset && current.items.isEmpty()) emptyList() else _state.value.items,
                        loading = false,
                        loadingMore = false,
                        error = message,
                        feedback = failureFeedbackForContract(
                            message = message,
                            hasLastGoodItems = current.items.isNotEmpty(),
                        ),
                    )
                    return@onSuccess
                }
                // On append, any id already in the list drops the whole page and leaves the cursor
                // as it was, so a retry asks for the same page.
                if (!reset) {
                    val existingIds = _state.value.items.map { it.id }
                    val nextPageIds = payload.items.map { it.id }
                    if (hasDuplicatePageIds(existingIds, nextPageIds)) {
                        _state.value = _state.value.copy(
                            loading = false,
                            loadingMore = false,
                            error = duplicateCursorMessageForContract(),
                        )
                        return@onSuccess
                    }
                }
                // Reset replaces the list and append concatenates; a null or blank nextCursor
                // marks the end, and a blank taxonomyVersion keeps the stored one.
                _state.value = _state.value.copy(
                    items = if (reset) payload.items else _state.value.items + payload.items,
                    nextCursor = payload.nextCursor.orEmpty(),
                    taxonomyVersion = payload.taxonomyVersion.ifBlank { _state.value.taxonomyVersion },
                    appliedFilters = payload.appliedFilters.normalizedForContract(),
                    endReached = payload.nextCursor.isNullOrBlank(),
                    loading = false,
                    loadingMore = false,
                    error = "",
                )
            }.onFailure { error ->
                if (generation != requestGeneration) return@onFailure
                // Network and HTTP errors keep the current items and only change flags and
                // messages.
                _state.value = _state.value.copy(
                    loading = false,
                    loadingMore = false,
                    error = typedMessage(error, "网络开小差了，点这里重试"),
                    feedback = failureFeedbackForContract(
                        message = typedMessage(error, "网络开小差了，点这里重试"),
                        hasLastGoodItems = current.items.isNotEmpty(),
                    ),
                )
            }
        }
    }

    private fun loadTaxonomyIfNeeded() {
        // Groups that are already loaded or a request in flight both skip the call; after a
        // failure or an unsupported version the groups stay empty, so the next call tries again.
        if (_state.value.taxonomyGroups.isNotEmpty() || _state.value.taxonomyLoading) return
        viewModelScope.launch {
            _state.value = _state.value.copy(taxonomyLoading = true)
            runCatching { AppGraph.api.galleryTaxonomy() }.onSuccess { payload ->
                if (!isSupportedTaxonomyVersionForContract(payload.version)) {
                    _state.value = _state.value.copy(
                        taxonomyLoading = false,
                        error = "美图筛选暂时无法使用",
                    )
                    return@onSuccess
                }
                // Groups with a non-positive id or no labels are dropped, and the rest are ordered
                // by sequence.
                val groups = payload.groups
                    .filter { it.id > 0 && it.labels.isNotEmpty() }
                    .sortedBy { it.sequence }
                _state.value = _state.value.copy(
                    taxonomyGroups = groups,
                    taxonomyVersion = payload.version,
                    taxonomyLoading = false,
                )
            }.onFailure { error ->
                _state.value = _state.value.copy(
                    taxonomyLoading = false,
                    error = typedMessage(error, "美图筛选暂时无法使用"),
                )
            }
        }
    }

    /**
     * Delegates to the companion so the same rule is shared with its callers.
     */
    private fun queryFor(category: String, searchQuery: String): String =
        queryForContract(category = category, searchQuery = searchQuery)

    private fun resolvedCount(primary: Int, fallback: Int, previous: Int): Int =
        when {
            primary > 0 -> primary
            fallback > 0 -> fallback
            else -> previous.coerceAtLeast(0)
        }

    /**
     * Maps the category to a sort key; any category not listed, "推荐" included, sorts by
     * "recommend".
     */
    private fun sortFor(category: String): String =
        when (category) {
            "专题" -> "editorial"
            "最新" -> "latest"
            "最热" -> "hot"
            else -> "recommend"
        }

    private fun typedMessage(error: Throwable, fallback: String): String =
        typedMessageForContract(error).ifBlank { fallback }

    companion object {
        /**
         * A non-blank search wins; otherwise only the four listed categories are sent as a query,
         * so "秋天" yields "秋天" and "最新" yields "" and relies on sort alone.
         */
        fun queryForContract(category: String, searchQuery: String): String {
            val normalized = searchQuery.trim().take(40)
            return if (normalized.isNotBlank()) {
                normalized
            } else if (category in listOf("简约", "秋天", "磨砂", "跳色")) {
                category
            } else {
                ""
            }
        }

        fun nextFiltersForContract(
            current: List<GalleryAppliedFilter>,
            groupId: Int,
            labelId: Int,
        ): List<GalleryAppliedFilter> {
            val existing = current.firstOrNull { it.groupId == groupId }
            // At most one label per group: the same label clears the group, and a different label
            // replaces it. From [(1,5),(3,2)], toggling (3,2) gives [(1,5)], toggling (1,6) gives
            // [(1,6),(3,2)], and toggling (2,7) gives [(1,5),(2,7),(3,2)], sorted by group.
            return if (existing?.labelId == labelId) {
                current.filterNot { it.groupId == groupId }
            } else {
                (current.filterNot { it.groupId == groupId } + GalleryAppliedFilter(groupId, labelId))
                    .sortedBy { it.groupId }
            }
        }

        fun appliedFiltersMatchForContract(
            expected: List<GalleryAppliedFilter>,
            acknowledged: List<GalleryAppliedFilter>,
        ): Boolean =
            expected.normalizedForContract() == acknowledged.normalizedForContract()

        fun shouldAcceptGalleryPageForContract(
            expected: List<GalleryAppliedFilter>,
            taxonomyVersion: String,
            acknowledged: List<GalleryAppliedFilter>,
        ): Boolean {
            val normalizedExpected = expected.normalizedForContract()
            // With no filters requested any page is accepted whatever its version; otherwise the
            // version must be supported and the normalized lists must be equal.
            return normalizedExpected.isEmpty() ||
                (
                    isSupportedTaxonomyVersionForContract(taxonomyVersion) &&
                        appliedFiltersMatchForContract(normalizedExpected, acknowledged)
                    )
        }

        /**
         * Whole-string match after trimming: four, two and two digits joined by hyphens, then
         * "-editorial-v" and one or more digits.
         */
        fun isSupportedTaxonomyVersionForContract(version: String): Boolean =
            Regex("""\d{4}-\d{2}-\d{2}-editorial-v\d+""").matches(version.trim())

        fun expectedTaxonomyVersionForContract(): String = "2026-07-22-editorial-v3"

        /**
         * Any shared id counts, so ["a","b"] and ["b","c"] give true; duplicates within one list
         * alone do not.
         */
        fun hasDuplicatePageIds(existingIds: List<String>, nextPageIds: List<String>): Boolean =
            existingIds.toSet().intersect(nextPageIds.toSet()).isNotEmpty()

        fun duplicateCursorMessageForContract(): String = "分页结果暂时无法确认，请下拉刷新"

        /**
         * Returns the message only when earlier items are on screen; otherwise it returns an empty
         * string.
         */
        fun failureFeedbackForContract(message: String, hasLastGoodItems: Boolean): String =
            if (hasLastGoodItems) message else ""

        fun typedMessageForContract(error: Throwable): String {
            // The HTTP status is checked first and is null for other exceptions; an unlisted
            // status such as 418 falls through to the text checks.
            val code = (error as? ApiHttpException)?.statusCode
            val body = error.message ?: "网络开小差了，点这里重试"
            return when {
                code == 401 || code == 403 -> "登录状态需要刷新"
                code == 429 -> "操作太频繁，请稍后再试"
                code in setOf(500, 502, 503, 504) -> "服务暂时不可用，请稍后重试"
                code == 404 -> "内容已下架或暂时不可见"
                code == 409 -> "状态正在确认，请稍后刷新"
                code == 400 -> "筛选条件暂时无法确认，请重新选择"
                // Without a matching status the exception text is scanned, so a message "HTTP 404
                // Not Found" maps to the content message; unmatched text is returned as is, and a
                // null message becomes the network default.
                body.contains("400") -> "筛选条件暂时无法确认，请重新选择"
                body.contains("401") || body.contains("403") -> "登录状态需要刷新"
                body.contains("404") || body.contains("not found", ignoreCase = true) -> "内容已下架或暂时不可见"
                body.contains("409") -> "状态正在确认，请稍后刷新"
                body.contains("429") -> "操作太频繁，请稍后再试"
                body.contains("500") || body.contains("502") || body.contains("503") || body.contains("504") -> "服务暂时不可用，请稍后重试"
                body.contains("timeout", ignoreCase = true) || body.contains("timed out", ignoreCase = true) -> "网络开小差了，点这里重试"
                else -> body
            }
        }
    }
}
