/*
 * Holds the jobs list screen state and fetches recruitment pages from AppGraph.api in
 * viewModelScope. load resets paging, trims the filters, defaults a blank sort to "latest" and
 * replaces the items. loadMore requests the next page with the stored cursor and filters and
 * merges it in. A generation counter that only load bumps drops results from superseded requests,
 * so a late response never overwrites a newer search.
 */
package cn.lorroro.android.feature.jobs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.network.AppGraph
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class JobsViewModel : ViewModel() {
    private val _state = MutableStateFlow(JobsUiState())
    /**
     * Counts load calls, and each coroutine compares its captured value before writing state.
     */
    private var generation = 0

    val state: StateFlow<JobsUiState> = _state.asStateFlow()

    fun load(kind: String = _state.value.kind, keyword: String = _state.value.keyword, city: String = _state.value.city, employmentType: String = _state.value.employmentType, sort: String = _state.value.sort) {
        val currentGeneration = ++generation
        // Clearing nextCursor and setting loading makes loadMore refuse to run until this request
        // returns a cursor.
        _state.value = _state.value.copy(kind = kind, loading = true, error = "", nextCursor = "", loadingMore = false, paginationError = "", endReached = false, keyword = keyword.trim(), city = city.trim(), employmentType = employmentType.trim(), sort = sort.ifBlank { "latest" })
        viewModelScope.launch {
            runCatching { AppGraph.api.recruitment(kind, keyword = keyword.trim(), city = city.trim(), employmentType = employmentType.trim(), sort = sort.ifBlank { "latest" }) }.onSuccess {
                if (currentGeneration == generation) {
                    _state.value = _state.value.copy(items = it.items, total = it.totalCount, loading = false, nextCursor = it.nextCursor ?: "", endReached = it.nextCursor.isNullOrBlank())
                }
            }.onFailure {
                if (currentGeneration == generation) {
                    _state.value = _state.value.copy(loading = false, error = "招聘信息加载失败，点这里重试")
                }
            }
        }
    }

    fun loadMore() {
        val current = _state.value
        // Blocks overlapping page requests and paging without a cursor, for example while the
        // first page is still loading.
        if (current.loading || current.loadingMore || current.endReached || current.nextCursor.isBlank()) return
        // Read without incrementing, so a later load invalidates this page, but loadMore never
        // invalidates a load.
        val currentGeneration = generation
        _state.value = current.copy(loadingMore = true, paginationError = "")
        viewModelScope.launch {
            runCatching { AppGraph.api.recruitment(current.kind, cursor = current.nextCursor, keyword = current.keyword, city = current.city, employmentType = current.employmentType, sort = current.sort) }.onSuccess {
                if (currentGeneration == generation) {
                val nextItems = recruitmentDedupedItemsForContract(_state.value.items, it.items)
                // A count of zero or less keeps the old total, so a previous 40 and a page
                // reporting 0 leaves 40.
                _state.value = _state.value.copy(items = nextItems, total = it.totalCount.takeIf { value -> value > 0 } ?: _state.value.total, nextCursor = it.nextCursor ?: "", loadingMore = false, paginationError = "", endReached = it.nextCursor.isNullOrBlank())
                }
            }.onFailure {
                if (currentGeneration == generation) {
                    _state.value = _state.value.copy(loadingMore = false, paginationError = recruitmentPaginationStatusMessageForContract(false, "更多招聘信息加载失败，点这里重试", false))
                }
            }
        }
    }
}
