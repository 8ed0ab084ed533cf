/*
 * Keeps the courses screen state in one StateFlow and fills it from several network calls. load
 * starts a new generation, resetting paging state when the token changes, and may return before
 * any request when a helper judges the current state reusable. Otherwise it runs the categories,
 * collections, series and study club requests side by side under a supervisorScope, so one failure
 * does not cancel the others, along with a 50-second timer. Every write compares a captured
 * generation with the current counter, so results from a superseded load are dropped.
 * loadMoreCollections pages collections with its own counter and a set of requested cursors, and
 * loadCategorySeries caches series per category title.
 */
package cn.lorroro.android.feature.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.network.AppGraph
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class CoursesViewModel : ViewModel() {
    private val _state = MutableStateFlow(CoursesUiState())
    val state: StateFlow<CoursesUiState> = _state.asStateFlow()
    /**
     * Assigned only after the reuse check passes, so a call that returns early with a new token is
     * seen as a token change again next time.
     */
    private var lastToken = ""
    // Bumped for every new request; responses from older generations are ignored.
    private var loadGeneration = 0
    /**
     * Kept apart from loadGeneration so that a new page request silences an older one without
     * affecting the main load; a token change bumps both.
     */
    private var loadMoreGeneration = 0
    /**
     * Cursors already requested by loadMoreCollections; emptied on a token change and on every
     * full load, and a cursor is removed again when its request fails.
     */
    private var collectionsSeenCursors = emptySet<String>()

    fun load(token: String, force: Boolean = false) {
        val sameToken = lastToken == token
        if (!sameToken) {
            loadGeneration += 1
            loadMoreGeneration += 1
            collectionsSeenCursors = emptySet()
            // Both counters are bumped before the state transition, so any request still in flight
            // for the old token fails its generation check and cannot write into the new token's
            // state.
            _state.value = courseStateAfterTokenTransitionForContract(_state.value, lastToken, token)
        }
        // The helper sees the state after any token transition, including the in-flight loading
        // flag, so it also decides what a repeated call during a load does.
        if (courseLoadCanReuseLocalLkgForContract(
                forceRefresh = force,
                sameToken = sameToken,
                loading = _state.value.loading,
                hasCollections = _state.value.collections.isNotEmpty(),
                hasCategories = _state.value.categories.isNotEmpty(),
                hasSeries = _state.value.series.isNotEmpty(),
                studyClubLoading = _state.value.studyClubLoading,
                studyClubError = _state.value.studyClubError,
            )
        ) return
        lastToken = token
        collectionsSeenCursors = emptySet()
        // Pre-increment: if the counter was 3, every callback in this launch compares against 4,
        // and a later load that makes it 5 silences them all.
        val generation = ++loadGeneration
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = "", studyClubLoading = true, studyClubError = "") }
            supervisorScope {
                // Gives up on a load that is still pending after the timeout.
                launch {
                    // A successful or failed collections response has already cleared loading, so
                    // the timer then changes nothing; it never touches studyClubLoading.
                    delay(50_000)
                    _state.update {
                        if (generation == loadGeneration && it.loading) {
                            it.copy(loading = false, error = "课程暂时没有加载出来，点这里重试")
                        } else it
                    }
                }
                launch {
                    // A failure is ignored: earlier categories stay and no error is shown.
                    runCatching { courseNetwork { AppGraph.api.courseCategories().items } }
                        .onSuccess { categories ->
                            if (generation == loadGeneration) _state.update { it.copy(categories = categories) }
                        }
                }
                launch {
                    // Read when this child starts, after any token transition, and sent so the
                    // server can answer 304.
                    val collectionsEtag = _state.value.collectionsEtag
                    runCatching { courseNetwork { AppGraph.api.courseCollectionsWithHeaders(lessonLimit = 25, token = token, etag = collectionsEtag) } }
                        .onSuccess { response ->
                            if (generation != loadGeneration) return@onSuccess
                            // 304: the cached collections are still current.
                            if (response.statusCode == 304) {
                                // A 304 with no collections in memory leaves nothing to show, so
                                // it is reported as an error.
                                _state.update {
                                    if (it.collections.isNotEmpty()) {
                                        it.copy(
                                            loading = false,
                                            error = "",
                                            collectionsEtag = response.etag.ifBlank { it.collectionsEtag },
                                        )
                                    } else {
                                        it.copy(loading = false, error = "课程暂时没有加载出来，点这里重试")
                                    }
                                }
                            } else {
                                // A non-304 response without a body clears loading and shows the
                                // retry error.
                                val data = response.data ?: return@onSuccess _state.update { it.copy(loading = false, error = "课程暂时没有加载出来，点这里重试") }
                                _state.update {
                                    it.copy(
                                        collections = data.items,
                                        collectionsNextCursor = courseNextLessonsCursorForContract(
                                            "",
                                            data.nextCursor.orEmpty(),
                                            emptySet(),
                                        ).ifBlank { null },
                                        collectionsEtag = response.etag,
                                        loading = false,
                                        error = "",
                                    )
                                }
                            }
                        }
                        .onFailure {
                            if (generation == loadGeneration) _state.update { it.copy(loading = false, error = "课程暂时没有加载出来，点这里重试") }
                        }
                }
                launch {
                    runCatching { courseNetwork { AppGraph.api.courseSeries().items } }
                        .onSuccess { series ->
                            if (generation == loadGeneration) _state.update { it.copy(series = series) }
                        }
                }
                launch {
                    // The study club has its own loading and error fields, so its failure never
                    // sets the main error.
                    runCatching { courseNetwork { AppGraph.api.courseStudyClub(token) } }
                        .onSuccess { overview ->
                            if (generation == loadGeneration) _state.update { it.copy(studyClub = overview, studyClubLoading = false, studyClubError = "") }
                        }
                        .onFailure {
                            if (generation == loadGeneration) _state.update { it.copy(studyClubLoading = false, studyClubError = "研习社暂时没有加载出来，点这里重试") }
                        }
                }
            }
        }
    }

    fun loadMoreCollections(token: String) {
        val currentCursor = _state.value.collectionsNextCursor
        val requestedCursor = courseNextLessonsCursorForContract(
            "",
            currentCursor.orEmpty(),
            collectionsSeenCursors,
        )
        // Without an offset nothing is requested and the seen set is left unchanged.
        val offset = courseLessonOffsetForContract(requestedCursor) ?: return
        // Only one page request runs at a time.
        if (_state.value.loadingMore) return
        // Marked before the request so the cursor helper does not hand the same cursor out again
        // while it is pending.
        collectionsSeenCursors = collectionsSeenCursors + requestedCursor
        val generation = ++loadMoreGeneration
        viewModelScope.launch {
            _state.update { it.copy(loadingMore = true) }
            supervisorScope {
                launch {
                    delay(50_000)
                    _state.update {
                        if (generation == loadMoreGeneration && it.loadingMore) {
                            // The timeout sets the error but, unlike onFailure, leaves the cursor
                            // in the seen set.
                            it.copy(loadingMore = false, error = "更多课程暂时没有加载出来，点这里重试")
                        } else it
                    }
                }
                launch {
                    runCatching { courseNetwork { AppGraph.api.courseCollections(lessonLimit = 25, lessonOffset = offset, token = token) } }
                        .onSuccess { data ->
                            if (generation == loadMoreGeneration) _state.update {
                                // New items are merged into the existing list, and the next cursor
                                // is derived from the cursor just used, the server's cursor and
                                // the seen set; blank again means no further page.
                                it.copy(
                                    collections = mergeCourseCollectionPages(it.collections, data.items),
                                    collectionsNextCursor = courseNextLessonsCursorForContract(
                                        requestedCursor,
                                        data.nextCursor.orEmpty(),
                                        collectionsSeenCursors,
                                    ).ifBlank { null },
                                    loadingMore = false,
                                )
                            }
                        }
                        .onFailure {
                            // A failure from an older page generation changes nothing, since a
                            // newer request or a token change has already replaced its state.
                            if (generation == loadMoreGeneration) {
                                // Allow the failed cursor to be requested again.
                                collectionsSeenCursors = collectionsSeenCursors - requestedCursor
                                _state.update { it.copy(loadingMore = false, error = "更多课程暂时没有加载出来，点这里重试") }
                            }
                        }
                }
            }
        }
    }

    fun loadCategorySeries(categoryTitle: String) {
        // One fixed title and blank titles never trigger a request.
        if (categoryTitle == "推荐" || categoryTitle.isBlank()) return
        val state = _state.value
        // Skips titles already loaded or in flight; a failed title is in neither map, so calling
        // again retries it.
        if (state.categorySeries.containsKey(categoryTitle) || state.categorySeriesLoading.contains(categoryTitle)) return
        // Captured without incrementing, so this request invalidates nothing, while any later load
        // makes its result stale.
        val generation = loadGeneration
        viewModelScope.launch {
            _state.update {
                it.copy(
                    categorySeriesLoading = it.categorySeriesLoading + categoryTitle,
                    categorySeriesErrors = it.categorySeriesErrors - categoryTitle,
                )
            }
            // Requests up to 12 series with 3 preview lessons each.
            runCatching { courseNetwork { AppGraph.api.courseSeries(categoryTitle = categoryTitle, limit = 12, lessonPreviewLimit = 3).items } }
                .onSuccess { series ->
                    _state.update {
                        // A stale result is dropped, but the title is still removed from the
                        // loading set so it is not left marked as loading.
                        if (generation == loadGeneration) it.copy(
                            categorySeries = it.categorySeries + (categoryTitle to series),
                            categorySeriesLoading = it.categorySeriesLoading - categoryTitle,
                            categorySeriesErrors = it.categorySeriesErrors - categoryTitle,
                        ) else it.copy(categorySeriesLoading = it.categorySeriesLoading - categoryTitle)
                    }
                }
                .onFailure {
                    // Failure records a per-category error message only for the current
                    // generation; the loading mark is cleared in both cases.
                    _state.update {
                        if (generation == loadGeneration) it.copy(
                            categorySeriesLoading = it.categorySeriesLoading - categoryTitle,
                            categorySeriesErrors = it.categorySeriesErrors + (categoryTitle to "这个分类的课程暂时没有加载出来"),
                        ) else it.copy(categorySeriesLoading = it.categorySeriesLoading - categoryTitle)
                    }
                }
        }
    }
}
