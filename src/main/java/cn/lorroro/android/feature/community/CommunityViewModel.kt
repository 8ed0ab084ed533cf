/*
 * Holds the community feed screen's state in one StateFlow and drives paged loading, keyword
 * search and optimistic like toggling through AppGraph.api. Every load takes a new number from
 * requestGeneration, and loadPage ignores any reply whose number is no longer the latest, so only
 * the newest request writes posts. A like toggle records the wanted state in desiredLikeStates and
 * the last confirmed post in confirmedLikeSnapshots, then shows the change at once. At most one
 * coroutine per post, tracked in syncingLikePostIds, sends that state until it is confirmed or
 * rolled back. Changed posts are published to CommunityPostUpdates, and posts arriving from there
 * are merged back with any pending like still shown.
 */
package cn.lorroro.android.feature.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.community.CommunityPostUpdates
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.LorroroApi
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class CommunityViewModel : ViewModel() {
    /**
     * Every change here reads _state.value, copies it and writes the copy back, so each step sees
     * the writes made before it.
     */
    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state.asStateFlow()

    /**
     * Incremented by load, submitSearch, clearSearch and loadMore. For example, a page-2 request
     * holds id 5; a search started meanwhile takes id 6, so the page-2 reply no longer matches and
     * is dropped.
     */
    private var requestGeneration: Int = 0
    /**
     * Token of the last successful page load. It is cleared after a failed reset load, which makes
     * the next load with any token skip the early return.
     */
    private var lastLoadedToken: String? = null
    /**
     * Like state the user wants, keyed by post id; an entry means an intent that is not yet
     * confirmed.
     */
    private val desiredLikeStates = mutableMapOf<Int, Boolean>()
    /**
     * Post as last confirmed. It is the baseline for optimistic counts and the target of a
     * rollback, and putIfAbsent keeps the first one across repeated taps.
     */
    private val confirmedLikeSnapshots = mutableMapOf<Int, CommunityPost>()
    /**
     * Posts with a running sync coroutine; publishLikeSyncState copies this set into the UI state.
     */
    private val syncingLikePostIds = mutableSetOf<Int>()

    init {
        viewModelScope.launch {
            // Replaces the matching post, but re-applies any pending intent so that an incoming
            // copy does not undo the optimistic like.
            CommunityPostUpdates.updates.collect { updated ->
                val current = _state.value
                _state.value = current.copy(
                    posts = current.posts.map { post ->
                        if (post.id == updated.id) updated.applyPendingLikePresentation() else post
                    }
                )
            }
        }
    }

    fun load(feed: String, token: String, force: Boolean = false) {
        val current = _state.value
        // When force is false, posts are shown and the token is unchanged, the call stops early if
        // the same feed is already active; a different feed name still reloads.
        val shouldBypassSearchLkg = communityLoadShouldBypassLocalLkgForContract(
            forceRefresh = force,
            hasCurrentItems = current.posts.isNotEmpty(),
            lastHostScopeToken = lastLoadedToken,
            hostScopeToken = token,
        )
        if (!shouldBypassSearchLkg && current.feed == feed) return
        val requestId = ++requestGeneration
        // Only a forced refresh of the same feed and token keeps the old posts visible while
        // loading; any other load clears them, so posts from another feed or token are never
        // shown.
        val keepVisibleItems = force && token == lastLoadedToken && current.feed == feed && current.posts.isNotEmpty()
        _state.value = current.copy(
            posts = if (keepVisibleItems) current.posts else emptyList(),
            feed = feed,
            loading = true,
            loadingMore = false,
            nextCursor = "",
            endReached = false,
            error = "",
            feedback = "",
        )
        // With reset true, loadPage requests with an empty cursor and replaces the list.
        loadPage(reset = true, token = token, requestId = requestId)
    }

    fun submitSearch(query: String, token: String) {
        // Trimmed and cut to 40 characters, so "  cats " becomes "cats" and equals a current
        // search for "cats".
        val normalized = keywordForContract(query)
        val current = _state.value
        val shouldBypassSearchLkg = communitySearchShouldBypassLocalLkgForContract(
            normalizedKeyword = normalized,
            currentKeyword = current.searchQuery,
            hasCurrentItems = current.posts.isNotEmpty(),
            lastHostScopeToken = lastLoadedToken,
            hostScopeToken = token,
        )
        // An unchanged keyword, with posts shown for the same token, does nothing.
        if (!shouldBypassSearchLkg) return
        val requestId = ++requestGeneration
        // Old posts stay in place until the first page of results replaces them.
        _state.value = current.copy(
            searchQuery = normalized,
            loading = true,
            loadingMore = false,
            nextCursor = "",
            endReached = false,
            error = "",
            feedback = "",
        )
        loadPage(reset = true, token = token, requestId = requestId)
    }

    fun clearSearch(token: String) {
        val current = _state.value
        // With no keyword set there is nothing to clear, so no reload happens.
        if (current.searchQuery.isBlank()) return
        val requestId = ++requestGeneration
        _state.value = current.copy(
            searchQuery = "",
            loading = true,
            loadingMore = false,
            nextCursor = "",
            endReached = false,
            error = "",
            feedback = "",
        )
        loadPage(reset = true, token = token, requestId = requestId)
    }

    fun loadMore(token: String) {
        val current = _state.value
        // Paging needs idle flags and a cursor; a blank cursor means there is either no first page
        // yet or no further page.
        if (current.loading || current.loadingMore || current.endReached || current.nextCursor.isBlank()) return
        loadPage(reset = false, token = token, requestId = ++requestGeneration)
    }

    fun toggleLike(post: CommunityPost, token: String) {
        // Prefers the list's copy over the caller's object, which may be stale.
        val confirmedPost = currentPost(post.id) ?: post
        // Without a token nothing is sent; only a login prompt is shown.
        if (token.isBlank()) {
            _state.value = _state.value.copy(feedback = "登录后可以点赞和收藏")
            return
        }
        // A second tap before confirmation flips the pending intent, not the confirmed state:
        // liked false, tap gives true, tap again gives false.
        val currentDesired = desiredLikeStates[post.id] ?: confirmedPost.liked
        val nextActive = !currentDesired
        confirmedLikeSnapshots.putIfAbsent(post.id, confirmedPost)
        desiredLikeStates[post.id] = nextActive
        applyLikePresentation(post.id, nextActive, feedback = if (nextActive) "点赞中" else "取消点赞中")
        // add returns false while a sync already runs for this post; that loop reads the new
        // intent on its next pass, so no second coroutine starts.
        if (syncingLikePostIds.add(post.id)) {
            publishLikeSyncState()
            viewModelScope.launch {
                synchronizeLikeIntent(postId = post.id, token = token)
            }
        }
    }

    // Sends the latest desired like state until it is confirmed or rolled back; a pending intent left over restarts syncing.
    private suspend fun synchronizeLikeIntent(postId: Int, token: String) {
        try {
            // Each pass sends the newest target, so taps made during a request are sent after it
            // returns.
            while (desiredLikeStates.containsKey(postId)) {
                val target = desiredLikeStates[postId] ?: break
                // A fresh id for each attempt; a reply is accepted only if it echoes this id or
                // carries none.
                val operationId = newReactionOperationId(surface = "feed", postId = postId, reactionType = "like")
                val result = runCatching {
                    AppGraph.api.setCommunityPostReaction(
                        postId = postId,
                        reactionType = "like",
                        active = target,
                        operationId = operationId,
                        token = token,
                    )
                }
                result.onSuccess { mutation ->
                    val acknowledgesLatestTarget = mutation.articleId == postId &&
                        mutation.reactionType == "like" &&
                        mutation.active == target
                    val matchesOperation = mutation.operationId.isBlank() || mutation.operationId == operationId
                    if (acknowledgesLatestTarget && matchesOperation) {
                        // canonical is null when the post is no longer in the list.
                        val canonical = updatePost(postId) { current ->
                            current.copy(
                                likeCount = mutation.likeCount,
                                commentCount = mutation.commentCount.takeIf { it > 0 } ?: current.commentCount,
                                favoriteCount = mutation.favoriteCount,
                                liked = mutation.active,
                            )
                        }
                        if (canonical != null) {
                            confirmedLikeSnapshots[postId] = canonical
                            CommunityPostUpdates.publish(canonical)
                        }
                        // The intent is cleared only if the user has not toggled since; otherwise
                        // the loop sends the newer target with this reply as the new baseline.
                        if (desiredLikeStates[postId] == target) {
                            desiredLikeStates.remove(postId)
                            confirmedLikeSnapshots.remove(postId)
                            _state.value = _state.value.copy(feedback = if (target) "已点赞" else "已取消点赞")
                        }
                    } else {
                        // A reply that does not match is rolled back, but only if the target is
                        // still the latest intent.
                        rollbackLikeIfLatest(postId, target, "点赞状态未确认，请稍后重试")
                    }
                }.onFailure { error ->
                    if (!isUnknownMutationResult(error)) {
                        rollbackLikeIfLatest(postId, target, typedMessage(error.message ?: "点赞失败，请稍后再试"))
                    } else {
                        // A failed detail call yields null and falls through to the rollback
                        // below.
                        val detailResult = runCatching { AppGraph.api.communityPostDetail(postId, token) }
                        val detail = detailResult.getOrNull()?.post
                        if (detail != null) {
                            val canonical = updatePost(postId) { current ->
                                current.mergeInteractionFrom(detail)
                            }
                            if (canonical != null) {
                                confirmedLikeSnapshots[postId] = canonical
                                CommunityPostUpdates.publish(canonical)
                            }
                            // If the server matches the target, the intent is confirmed. Otherwise
                            // the rollback restores the snapshot that was just set from the
                            // server's copy, so the list shows the server's state.
                            if (detail.liked == target && desiredLikeStates[postId] == target) {
                                desiredLikeStates.remove(postId)
                                confirmedLikeSnapshots.remove(postId)
                                _state.value = _state.value.copy(feedback = if (target) "已点赞" else "已取消点赞")
                            } else if (desiredLikeStates[postId] == target) {
                                rollbackLikeIfLatest(postId, target, "点赞状态正在确认，请稍后刷新")
                            }
                        } else {
                            rollbackLikeIfLatest(postId, target, typedMessage(error.message ?: "点赞失败，请稍后再试"))
                        }
                    }
                }
            }
        } finally {
            // Also runs on exception or cancellation. The set entry is removed first so the check
            // below can claim the post again.
            syncingLikePostIds.remove(postId)
            publishLikeSyncState()
            // The loop only ends normally once the entry is gone, so an intent left here means it
            // was cut short. A new sync then starts, or, if another coroutine already holds the
            // post, the optimistic look is re-applied.
            val pending = desiredLikeStates[postId]
            if (pending != null) {
                if (syncingLikePostIds.add(postId)) {
                    publishLikeSyncState()
                    viewModelScope.launch {
                        synchronizeLikeIntent(postId = postId, token = token)
                    }
                } else {
                    applyLikePresentation(postId, pending, feedback = "")
                }
            }
        }
    }

    private fun rollbackLikeIfLatest(postId: Int, target: Boolean, feedback: String) {
        // Ignored when the user has since asked for the other state, because that newer intent is
        // still to be sent.
        if (desiredLikeStates[postId] != target) return
        val snapshot = confirmedLikeSnapshots[postId]
        desiredLikeStates.remove(postId)
        confirmedLikeSnapshots.remove(postId)
        // Without a snapshot the post stays as shown and only the message changes.
        if (snapshot != null) {
            updatePost(postId) { snapshot }?.let(CommunityPostUpdates::publish)
        }
        _state.value = _state.value.copy(feedback = feedback)
    }

    private fun applyLikePresentation(postId: Int, desiredLiked: Boolean, feedback: String) {
        val updated = updatePost(postId) { post ->
            post.applyPendingLikePresentation(desiredLiked)
        }
        // The feedback is written even when the post is not in the list.
        _state.value = _state.value.copy(feedback = feedback)
        if (updated != null) CommunityPostUpdates.publish(updated)
    }

    private fun publishLikeSyncState() {
        _state.value = _state.value.copy(syncingLikePostIds = syncingLikePostIds.toSet())
    }

    private fun CommunityPost.applyPendingLikePresentation(): CommunityPost {
        // Returns the post unchanged when no intent is pending.
        val desiredLiked = desiredLikeStates[id] ?: return this
        return applyPendingLikePresentation(desiredLiked)
    }

    private fun CommunityPost.applyPendingLikePresentation(desiredLiked: Boolean): CommunityPost {
        // Counting from the confirmed baseline keeps repeated taps from drifting: with a baseline
        // of 10 and not liked, wanting a like gives 11, and toggling back gives 10 again.
        val baseline = confirmedLikeSnapshots[id] ?: this
        val likeCount = optimisticCountForContract(
            count = baseline.likeCount,
            currentActive = baseline.liked,
            desiredActive = desiredLiked,
        )
        return copy(likeCount = likeCount, liked = desiredLiked)
    }

    private fun currentPost(postId: Int): CommunityPost? =
        _state.value.posts.firstOrNull { it.id == postId }

    /**
     * Rewrites the list even when no id matches. It returns the transformed post, or null if
     * absent; with repeated ids, the last transformed one is returned.
     */
    private fun updatePost(postId: Int, transform: (CommunityPost) -> CommunityPost): CommunityPost? {
        val current = _state.value
        var updated: CommunityPost? = null
        _state.value = current.copy(
            posts = current.posts.map { post ->
                if (post.id == postId) transform(post).also { updated = it } else post
            }
        )
        return updated
    }

    private fun loadPage(reset: Boolean, token: String, requestId: Int) {
        // Feed, keyword and cursor are captured now, so the request uses the state at call time.
        val current = _state.value
        val feed = current.feed
        val keyword = current.searchQuery
        val cursor = if (reset) "" else current.nextCursor
        viewModelScope.launch {
            // A newer request issued before this coroutine runs makes it skip everything and leave
            // the flags to the newer one.
            if (requestId != requestGeneration) return@launch
            val latest = _state.value
            _state.value = if (reset) {
                latest.copy(loading = true, loadingMore = false, error = "", feedback = "")
            } else {
                latest.copy(loadingMore = true, error = "", feedback = "")
            }
            runCatching {
                // The key is derived partly from the current time.
                val refreshKey = LorroroApi.communityRefreshKeyForContract(
                    feed = feed,
                    cursor = cursor,
                    keyword = keyword,
                    nowMillis = System.currentTimeMillis(),
                )
                AppGraph.api.communityFeed(
                    feed = feed,
                    limit = 20,
                    cursor = cursor,
                    keyword = keyword,
                    refreshKey = refreshKey,
                    token = token,
                )
            }.onSuccess { result ->
                if (requestId != requestGeneration) return@onSuccess
                if (!reset) {
                    val existingIds = _state.value.posts.map { it.id }
                    val nextIds = result.items.map { it.id }
                    // A page repeating any id already shown is discarded; posts and cursor stay as
                    // they were and the user is asked to refresh.
                    if (hasDuplicatePageIds(existingIds, nextIds)) {
                        _state.value = _state.value.copy(
                            loading = false,
                            loadingMore = false,
                            error = "分页结果暂时无法确认，请下拉刷新",
                        )
                        return@onSuccess
                    }
                }
                val items = if (reset) result.items else _state.value.posts + result.items
                _state.value = _state.value.copy(
                    posts = items,
                    loading = false,
                    loadingMore = false,
                    nextCursor = result.nextCursor.orEmpty(),
                    endReached = result.nextCursor.isNullOrBlank(),
                    error = "",
                )
                // Only success records the token, which enables the early returns in load and
                // submitSearch.
                lastLoadedToken = token
            }.onFailure { error ->
                if (requestId != requestGeneration) return@onFailure
                val message = typedMessage(error.message ?: "社区内容暂时打不开，点这里重试")
                _state.value = _state.value.copy(
                    loading = false,
                    loadingMore = false,
                    error = message,
                    feedback = failureFeedbackForContract(message, _state.value.posts.isNotEmpty()),
                )
                // After a failed reset, the next load for any token bypasses the early-return
                // check.
                if (reset) lastLoadedToken = null
            }
        }
    }

    private fun typedMessage(message: String): String = typedMessageForContract(message)


    companion object {
        fun keywordForContract(query: String): String = query.trim().take(40)

        // True when at least one id appears in both lists.
        fun hasDuplicatePageIds(existingIds: List<Int>, nextPageIds: List<Int>): Boolean =
            existingIds.toSet().intersect(nextPageIds.toSet()).isNotEmpty()

        // Checks the message text in order and the first match wins, so a text with both "404" and
        // "timeout" gets the not-found message. Unmatched messages pass through unchanged.
        fun typedMessageForContract(message: String): String = when {
            message.contains("401") || message.contains("403") -> "登录状态需要刷新"
            message.contains("404") || message.contains("not found", ignoreCase = true) -> "内容已下架或暂时不可见"
            message.contains("409") -> "状态正在确认，请稍后刷新"
            message.contains("429") -> "操作太频繁，请稍后再试"
            message.contains("500") || message.contains("502") || message.contains("503") || message.contains("504") -> "服务暂时不可用，请稍后重试"
            message.contains("timeout", ignoreCase = true) || message.contains("timed out", ignoreCase = true) -> "网络开小差了，点这里重试"
            else -> message
        }

        fun failureFeedbackForContract(message: String, hasLastGoodPosts: Boolean): String =
            if (hasLastGoodPosts) message else ""

        // The random UUID makes each attempt's id unique even for the same post and reaction.
        fun newReactionOperationId(surface: String, postId: Int, reactionType: String): String =
            "android-community-$surface-$reactionType-$postId-${UUID.randomUUID()}"

        // Adds one when the desired state is active and removes one when the current state is;
        // count 0, currentActive true and desired false gives -1, which is clamped to 0.
        fun optimisticCountForContract(count: Int, currentActive: Boolean, desiredActive: Boolean): Int =
            (count + activeDelta(desiredActive) - activeDelta(currentActive)).coerceAtLeast(0)

        fun isUnknownMutationResult(error: Throwable): Boolean {
            // Status 429 or 5xx from ApiHttpException, or timeout wording in any error's message,
            // marks the outcome as unknown rather than failed.
            val unknownStatus = (error as? ApiHttpException)?.statusCode in setOf(429, 500, 502, 503, 504)
            return unknownStatus || error.message.orEmpty().contains("timeout", ignoreCase = true) || error.message.orEmpty().contains("timed out", ignoreCase = true)
        }

        private fun activeDelta(active: Boolean): Int = if (active) 1 else 0
    }
}

/**
 * A feed load reaches the network unless the same feed is already shown for the same token: an
 * explicit refresh, an empty list or a token change (a null last token always differs) bypass it.
 */
internal fun communityLoadShouldBypassLocalLkgForContract(
    forceRefresh: Boolean,
    hasCurrentItems: Boolean,
    lastHostScopeToken: String?,
    hostScopeToken: String,
): Boolean = forceRefresh || !hasCurrentItems || lastHostScopeToken != hostScopeToken

/** A search reloads for a new keyword, an empty list or a token change. */
internal fun communitySearchShouldBypassLocalLkgForContract(
    normalizedKeyword: String,
    currentKeyword: String,
    hasCurrentItems: Boolean,
    lastHostScopeToken: String?,
    hostScopeToken: String,
): Boolean = normalizedKeyword != currentKeyword || !hasCurrentItems || lastHostScopeToken != hostScopeToken

/** Takes the counts and the viewer's reactions from the server's copy of the post. */
internal fun CommunityPost.mergeInteractionFrom(detail: CommunityPost): CommunityPost = copy(
    likeCount = detail.likeCount,
    commentCount = detail.commentCount,
    favoriteCount = detail.favoriteCount,
    shareCount = detail.shareCount,
    liked = detail.liked,
    favorited = detail.favorited,
    followed = detail.followed,
)
