/*
 * Drives an author profile screen: load fetches the author's profile and first page of works from
 * a seed item, and loadMore appends later pages by cursor, each writing copied
 * GalleryAuthorProfileUiState snapshots into one state flow. loadMore needs a profile and a
 * non-blank cursor, so it does nothing until load has succeeded. Each coroutine rechecks the
 * current state before writing, so late results for another author are dropped. typedMessage turns
 * failures into text, stored as error by load and as feedback by loadMore.
 */
package cn.lorroro.android.feature.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.ApiHttpException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GalleryAuthorProfileViewModel : ViewModel() {
    private val _state = MutableStateFlow(GalleryAuthorProfileUiState())
    val state: StateFlow<GalleryAuthorProfileUiState> = _state.asStateFlow()

    fun load(seedItem: GalleryItem, token: String, force: Boolean = false) {
        // A repeat call for the same author is skipped once a profile is loaded, unless force is
        // set; while the first load is still running, a second call for that author will start
        // another request.
        if (!force && _state.value.seedItem?.authorKey == seedItem.authorKey && _state.value.profile != null) return
        if (seedItem.authorKey.isBlank()) {
            _state.value = GalleryAuthorProfileUiState(
                seedItem = seedItem,
                error = "作者资料正在整理",
            )
            return
        }
        // Replacing the whole state clears the previous author's profile, items and cursor before
        // the request starts.
        _state.value = GalleryAuthorProfileUiState(seedItem = seedItem, loading = true)
        viewModelScope.launch {
            runCatching {
                AppGraph.api.galleryAuthorProfile(
                    authorKey = seedItem.authorKey,
                    authorName = seedItem.author.name,
                    token = token,
                )
            }.onSuccess { response ->
                if (_state.value.seedItem?.authorKey != seedItem.authorKey) return@launch
                // The author key of the returned profile must equal the requested key; otherwise
                // the data is not shown and only an error is set.
                val profile = response.profile
                if (profile.key != seedItem.authorKey) {
                    _state.value = _state.value.copy(
                        loading = false,
                        error = "作者资料暂时无法确认",
                    )
                    return@launch
                }
                // A good response also clears any earlier error and feedback text.
                _state.value = _state.value.copy(
                    profile = profile,
                    items = response.items,
                    nextCursor = response.nextCursor,
                    loading = false,
                    error = "",
                    feedback = "",
                )
            }.onFailure { error ->
                if (_state.value.seedItem?.authorKey != seedItem.authorKey) return@launch
                _state.value = _state.value.copy(
                    loading = false,
                    error = typedMessage(error, "作者主页暂时打不开，请稍后重试"),
                )
            }
        }
    }

    /**
     * Needs a seed, a loaded profile, a non-blank next cursor and no page already in flight;
     * otherwise it returns without changing state.
     */
    fun loadMore(token: String) {
        val seedItem = _state.value.seedItem ?: return
        val profile = _state.value.profile ?: return
        val cursor = _state.value.nextCursor?.takeIf { it.isNotBlank() } ?: return
        if (_state.value.loadingMore) return
        viewModelScope.launch {
            _state.value = _state.value.copy(loadingMore = true, feedback = "")
            runCatching {
                // Blank profile fields fall back to the seed item's author key and name.
                AppGraph.api.galleryAuthorProfile(
                    authorKey = profile.key.ifBlank { seedItem.authorKey },
                    authorName = profile.name.ifBlank { seedItem.author.name },
                    token = token,
                    cursor = cursor,
                )
            }.onSuccess { response ->
                if (_state.value.profile !== profile) return@launch
                // Past the identity check above, the page must still belong to the same profile
                // key.
                if (response.profile.key != profile.key) {
                    _state.value = _state.value.copy(
                        loadingMore = false,
                        feedback = "作者资料暂时无法确认",
                    )
                    return@launch
                }
                val pageIds = response.items.map { it.id }
                // The whole page is rejected when the shared helper reports duplicate ids between
                // the items already held and the new page.
                if (GalleryDetailViewModel.hasDuplicateGalleryItemPageIds(_state.value.items.map { it.id }, pageIds)) {
                    _state.value = _state.value.copy(
                        loadingMore = false,
                        feedback = "作者作品分页暂时无法确认，请刷新后再看",
                    )
                    return@launch
                }
                // Pages are appended in order, and the cursor moves to the one from this response.
                _state.value = _state.value.copy(
                    items = _state.value.items + response.items,
                    nextCursor = response.nextCursor,
                    loadingMore = false,
                )
            }.onFailure { error ->
                if (_state.value.profile !== profile) return@launch
                _state.value = _state.value.copy(
                    loadingMore = false,
                    feedback = typedMessage(error, "作者作品暂时加载不了，请稍后重试"),
                )
            }
        }
    }

    // The HTTP status code wins; otherwise the message text is matched.
    private fun typedMessage(error: Throwable, fallback: String): String {
        // An error with no message uses the fallback, which goes through the same matching and
        // normally comes back unchanged from the else branch.
        val statusCode = (error as? ApiHttpException)?.statusCode
        val message = error.message ?: fallback
        return when {
            statusCode == 401 || statusCode == 403 -> "登录状态需要刷新"
            statusCode == 404 -> "内容已下架或暂时不可见"
            statusCode == 409 -> "状态正在确认，请稍后刷新"
            statusCode == 429 -> "操作太频繁，请稍后再试"
            // Status 501 is not in this set, so it falls through to message matching; for example,
            // a 501 whose message is "timed out" yields the network retry text.
            statusCode in setOf(500, 502, 503, 504) -> "服务暂时不可用，请稍后重试"
            message.contains("401") || message.contains("403") -> "登录状态需要刷新"
            message.contains("404") || message.contains("not found", ignoreCase = true) -> "内容已下架或暂时不可见"
            message.contains("409") -> "状态正在确认，请稍后刷新"
            message.contains("429") -> "操作太频繁，请稍后再试"
            message.contains("500") || message.contains("502") ||
                message.contains("503") || message.contains("504") -> "服务暂时不可用，请稍后重试"
            message.contains("timeout", ignoreCase = true) || message.contains("timed out", ignoreCase = true) ->
                "网络开小差了，点这里重试"
            else -> message
        }
    }
}
