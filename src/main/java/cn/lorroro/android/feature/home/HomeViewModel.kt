/*
 * Drives the home screen: a top feed of topics and recommendations, up to two fetched gallery
 * styles for those recommendations, and two community post lanes ("following" and every other feed
 * value) with cursor paging. All screen data lives in the single _state flow and is replaced
 * through copy, while the private maps and sets below track in-flight requests and pending like
 * intents. load starts the home feed and both lanes in parallel, and loadRecommendationStyles runs
 * only after the feed succeeds. Like and favorite toggles update the screen first, then sync with
 * the server and publish results on CommunityPostUpdates and GalleryItemUpdates, which this class
 * also listens to.
 */
package cn.lorroro.android.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.community.CommunityPostUpdates
import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.HomeFeedItem
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.LorroroApi
import cn.lorroro.android.feature.community.CommunityViewModel
import cn.lorroro.android.feature.gallery.GalleryDetailViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    /**
     * Token used by the last full load. Style responses fetched under any other token are dropped,
     * and a change of token clears the cached styles.
     */
    private var lastLoadedToken: String? = null
    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state.asStateFlow()
    /**
     * The like state the user last asked for, per post id. An entry means an intent the server has
     * not confirmed yet, and the sync loop keeps running while one exists.
     */
    private val desiredLikeStates = mutableMapOf<Int, Boolean>()
    /**
     * The post as last known from the server for each pending like. It is the base for optimistic
     * like counts and the value restored on rollback.
     */
    private val confirmedLikeSnapshots = mutableMapOf<Int, CommunityPost>()
    /**
     * Posts with a running synchronizeLikeIntent loop. Its add call keeps each post to at most one
     * loop, and its contents are copied into the UI state.
     */
    private val syncingLikePostIds = mutableSetOf<Int>()
    /**
     * Recommendation style keys with a favorite request in flight. Further taps on such a key are
     * ignored until the request ends.
     */
    private val syncingRecommendationStyleKeys = mutableSetOf<String>()
    /**
     * Per lane, the token of the latest refresh request. A lane response whose token no longer
     * matches is discarded.
     */
    private val lastLoadedLaneTokens = mutableMapOf<String, String>()

    init {
        viewModelScope.launch {
            // Posts changed on other screens replace entries with the same id in both lanes. Any
            // pending like intent here is applied again on top, so an incoming post does not undo
            // an optimistic like.
            CommunityPostUpdates.updates.collect { post ->
                _state.value = _state.value.copy(
                    followingPosts = _state.value.followingPosts.map { item ->
                        if (item.id == post.id) applyPendingLikePresentation(post) else item
                    },
                    communityPosts = _state.value.communityPosts.map { item ->
                        if (item.id == post.id) applyPendingLikePresentation(post) else item
                    },
                )
            }
        }
        viewModelScope.launch {
            // The key falls back to the id when styleKey is blank, the same rule
            // toggleRecommendationFavorite uses.
            GalleryItemUpdates.stream.collect { item ->
                val key = item.styleKey.ifBlank { item.id }
                // Only styles this screen already holds are updated; gallery items it never loaded
                // are ignored.
                if (!_state.value.recommendationStyles.containsKey(key)) return@collect
                _state.value = _state.value.copy(
                    recommendationStyles = _state.value.recommendationStyles + (key to item),
                )
            }
        }
    }

    /**
     * With the default blank token and force false, the gate below decides whether the full feed
     * is fetched again.
     */
    fun load(token: String = "", force: Boolean = false) {
        // When the gate returns false, only the lanes are requested, without force. Each lane then
        // skips the call if it already has items or is loading under the same token.
        if (!homeLoadShouldBypassLocalLkgForContract(force, _state.value.topics.isNotEmpty(), _state.value.communityPosts.isNotEmpty(), lastLoadedToken, token)) {
            loadCommunityLane("following", token)
            loadCommunityLane("recommended", token)
            return
        }
        // A new token drops styles and loading keys from the old session. This also clears loading
        // keys that stale style responses, which return early, never remove.
        if (lastLoadedToken != token) {
            lastLoadedToken = token
            _state.value = _state.value.copy(recommendationStyles = emptyMap(), recommendationStyleLoadingKeys = emptySet())
        } else {
            lastLoadedToken = token
        }
        viewModelScope.launch {
            // Clears the screen-wide error before the request. On failure, the old topics and
            // recommendations stay visible.
            _state.value = _state.value.copy(loading = true, error = "")
            runCatching { AppGraph.api.homeFeed() }
                .onSuccess {
                    _state.value = _state.value.copy(
                        topics = it.topics,
                        recommendations = it.recommendations,
                        loading = false,
                    )
                    // Styles are fetched only once recommendations have arrived, and under the
                    // token this load was started with.
                    loadRecommendationStyles(it.recommendations, token)
                }
                .onFailure { _state.value = _state.value.copy(loading = false, error = "下拉即可重新加载") }
        }
        // Lanes are requested at once, in parallel with the home feed, and force is passed through
        // so a forced load refetches them too.
        loadCommunityLane("following", token, force)
        loadCommunityLane("recommended", token, force)
    }
    /**
     * A blank token does nothing. A key already in syncingRecommendationStyleKeys makes the tap a
     * no-op.
     */
    fun toggleRecommendationFavorite(item: GalleryItem, token: String) {
        if (token.isBlank()) return
        val key = item.styleKey.ifBlank { item.id }
        if (!syncingRecommendationStyleKeys.add(key)) return
        viewModelScope.launch {
            // Prefers the loaded style over the passed item, so the toggle flips the state the
            // screen actually shows.
            val base = _state.value.recommendationStyles[key] ?: item
            val desired = !base.favorited
            // The optimistic item is stored and published before the request, so other screens
            // show the new state at once.
            val optimistic = GalleryDetailViewModel.optimisticFavoriteItemForContract(base, desired)
            _state.value = _state.value.copy(recommendationStyles = _state.value.recommendationStyles + (key to optimistic))
            GalleryItemUpdates.publish(optimistic)
            // Example: base.id "42" gives "android-home-hot-favorite-42-" followed by the current
            // epoch milliseconds.
            val operationId = "android-home-hot-favorite-${base.id}-${System.currentTimeMillis()}"
            runCatching { AppGraph.api.setGalleryPreference(base, "favorite", desired, operationId, token) }
                .onSuccess { result ->
                    val current = _state.value.recommendationStyles[key] ?: base
                    // A result that does not match the requested state reverts to base, the
                    // pre-toggle item. A matching result is merged into the current entry, which
                    // the gallery stream may have updated meanwhile.
                    val confirmed = if (GalleryDetailViewModel.favoriteResultMatchesForContract(base, result, desired)) {
                        GalleryDetailViewModel.confirmedFavoriteItemForContract(current, result)
                    } else {
                        base
                    }
                    _state.value = _state.value.copy(recommendationStyles = _state.value.recommendationStyles + (key to confirmed))
                    GalleryItemUpdates.publish(confirmed)
                }
                .onFailure {
                    // Any failure restores and publishes the pre-toggle item.
                    _state.value = _state.value.copy(recommendationStyles = _state.value.recommendationStyles + (key to base))
                    GalleryItemUpdates.publish(base)
                }
            // Releases the key after success or failure, allowing the next toggle.
            syncingRecommendationStyleKeys.remove(key)
        }
    }

    /**
     * Only the first two recommendations are considered. Example: [A styleKey "s1", B styleKey "",
     * C] fetches s1 only; B is skipped for its blank key and C is never looked at.
     */
    private fun loadRecommendationStyles(recommendations: List<HomeFeedItem>, token: String) {
        recommendations.take(2).forEach { recommendation ->
            val key = recommendation.styleKey.ifBlank { recommendation.id }
            // Skips blank style keys even though key would fall back to the id, and skips keys
            // already loaded or loading.
            if (recommendation.styleKey.isBlank() || _state.value.recommendationStyles.containsKey(key) || _state.value.recommendationStyleLoadingKeys.contains(key)) return@forEach
            // The key is marked loading before the coroutine starts, so a repeated call skips it
            // immediately.
            _state.value = _state.value.copy(
                recommendationStyleLoadingKeys = _state.value.recommendationStyleLoadingKeys + key,
            )
            viewModelScope.launch {
                runCatching { AppGraph.api.galleryStyle(recommendation.styleKey, token) }
                    .onSuccess {
                        // A response for a token that is no longer current is dropped without
                        // touching state.
                        if (lastLoadedToken != token) return@onSuccess
                        // A response for a different style key is not stored; only the loading
                        // mark is cleared.
                        if (it.styleKey != recommendation.styleKey) {
                            _state.value = _state.value.copy(
                                recommendationStyleLoadingKeys = _state.value.recommendationStyleLoadingKeys - key,
                            )
                            return@onSuccess
                        }
                        _state.value = _state.value.copy(
                            recommendationStyles = _state.value.recommendationStyles + (key to it),
                            recommendationStyleLoadingKeys = _state.value.recommendationStyleLoadingKeys - key,
                        )
                    }
                    .onFailure {
                        if (lastLoadedToken != token) return@onFailure
                        _state.value = _state.value.copy(
                            recommendationStyleLoadingKeys = _state.value.recommendationStyleLoadingKeys - key,
                        )
                    }
            }
        }
    }

    /**
     * Any feed other than "following" reads and writes the communityPosts lane.
     */
    fun loadCommunityLane(feed: String, token: String, force: Boolean = false) {
        val current = _state.value
        val hasLaneItems = if (feed == "following") current.followingPosts.isNotEmpty() else current.communityPosts.isNotEmpty()
        val sameToken = lastLoadedLaneTokens[feed] == token
        // Skips unless forced, the token changed, or the lane is both empty and idle. Example:
        // following holds 20 posts from token "t", so a call with "t" returns and a call with "u"
        // refetches.
        if (!force && sameToken && (hasLaneItems || laneLoading(current, feed))) return
        // Recorded before launching, so responses from earlier requests for this lane fail the
        // checks in onSuccess and onFailure.
        lastLoadedLaneTokens[feed] = token
        viewModelScope.launch {
            // Starting a lane also clears the screen-wide error.
            _state.value = withLaneLoading(_state.value, feed, true).copy(error = "")
            runCatching {
                AppGraph.api.communityFeed(
                    feed = feed,
                    limit = 20,
                    refreshKey = LorroroApi.communityRefreshKeyForContract(feed, "", "", System.currentTimeMillis()),
                    token = token,
                )
            }
                .onSuccess {
                    if (lastLoadedLaneTokens[feed] != token) return@onSuccess
                    // A refresh replaces the lane's items. A null nextCursor becomes "", which
                    // loadMoreCommunityLane treats as no further page.
                    _state.value = if (feed == "following") {
                        withLaneLoading(_state.value.copy(
                            followingPosts = it.items,
                            followingCursor = it.nextCursor.orEmpty(),
                            followingError = "",
                        ), feed, false)
                    } else {
                        withLaneLoading(_state.value.copy(
                            communityPosts = it.items,
                            communityCursor = it.nextCursor.orEmpty(),
                            communityError = "",
                        ), feed, false)
                    }
                }
                .onFailure {
                    if (lastLoadedLaneTokens[feed] != token) return@onFailure
                    // Uses the exception message, or a fallback text, mapped through typedMessage.
                    val message = (it.message ?: "社区内容暂时打不开").typedMessage()
                    _state.value = if (feed == "following") {
                        withLaneLoading(_state.value.copy(followingError = message), feed, false)
                    } else {
                        withLaneLoading(_state.value.copy(communityError = message), feed, false)
                    }
                }
        }
    }

    /**
     * Appends the next page using the lane's stored cursor.
     */
    fun loadMoreCommunityLane(feed: String, token: String) {
        val current = _state.value
        val cursor = if (feed == "following") current.followingCursor else current.communityCursor
        // A blank cursor means the end was reached or no page was loaded. Paging also waits while
        // the lane refreshes.
        if (cursor.isBlank() || laneLoading(current, feed)) return
        viewModelScope.launch {
            _state.value = withLaneLoading(_state.value, feed, true).copy(error = "")
            runCatching { AppGraph.api.communityFeed(feed, limit = 20, cursor = cursor, token = token) }
                .onSuccess {
                    val existingIds = if (feed == "following") _state.value.followingPosts.map { item -> item.id } else _state.value.communityPosts.map { item -> item.id }
                    val incomingIds = it.items.map { item -> item.id }
                    // When hasDuplicatePageIds reports overlap between loaded and incoming ids,
                    // the page is rejected. The lane shows an error and keeps its cursor and
                    // items.
                    if (CommunityViewModel.hasDuplicatePageIds(existingIds, incomingIds)) {
                        _state.value = laneErrorState(feed, "分页结果暂时无法确认，请下拉刷新")
                        return@onSuccess
                    }
                    _state.value = if (feed == "following") {
                        withLaneLoading(_state.value.copy(
                            followingPosts = _state.value.followingPosts + it.items,
                            followingCursor = it.nextCursor.orEmpty(),
                            followingError = "",
                        ), feed, false)
                    } else {
                        withLaneLoading(_state.value.copy(
                            communityPosts = _state.value.communityPosts + it.items,
                            communityCursor = it.nextCursor.orEmpty(),
                            communityError = "",
                        ), feed, false)
                    }
                }
                .onFailure { throwable ->
                    _state.value = laneErrorState(feed, (throwable.message ?: "社区内容暂时打不开").typedMessage())
                }
        }
    }

    /**
     * A blank token only sets a sign-in message; no state is toggled.
     */
    fun toggleLike(post: CommunityPost, token: String) {
        if (token.isBlank()) {
            _state.value = _state.value.copy(error = "登录后可以点赞和收藏")
            return
        }
        // Falls back to the passed post when it is in neither lane.
        val current = currentPost(post.id) ?: post
        // Flips the pending intent when one exists, so rapid taps alternate. For example, starting
        // from liked=false, the first tap wants true and the second wants false.
        val desired = !(desiredLikeStates[post.id] ?: current.liked)
        // putIfAbsent keeps the snapshot from before the first unsynced tap, so later taps do not
        // overwrite it with an optimistic post.
        confirmedLikeSnapshots.putIfAbsent(post.id, current)
        desiredLikeStates[post.id] = desired
        applyLikePresentation(post.id, desired, "")
        // If a loop is already running for this post, it picks up the new intent in its next
        // round.
        if (!syncingLikePostIds.add(post.id)) return
        publishLikeSyncState()
        viewModelScope.launch { synchronizeLikeIntent(post.id, token) }
    }

    /**
     * Each round sends the current intent. The loop ends once the intent is removed by
     * confirmation or rollback, or by an exception. Intents changed mid-request are sent in the
     * following round.
     */
    private suspend fun synchronizeLikeIntent(postId: Int, token: String) {
        try {
            while (true) {
                val desired = desiredLikeStates[postId] ?: break
                val operationId = CommunityViewModel.newReactionOperationId("home", postId, "like")
                runCatching { AppGraph.api.setCommunityPostReaction(postId, "like", desired, operationId, token) }
                    .onSuccess { result ->
                        val active = result.active
                        // Accepted only when post id, reaction type and active state match the
                        // request and the operation id is either empty or echoed back.
                        val reactionValid = result.articleId == postId &&
                            result.reactionType == "like" &&
                            active == desired &&
                            (result.operationId.isBlank() || result.operationId == operationId)
                        if (!reactionValid) {
                            rollbackLikeIfLatest(postId, desired, "点赞状态未确认，请稍后重试")
                            return@onSuccess
                        }
                        // Counts come from the server, but a comment count of zero or less keeps
                        // the local value.
                        val updated = updatePost(postId) { item ->
                            item.copy(
                                likeCount = result.likeCount,
                                favoriteCount = result.favoriteCount,
                                commentCount = if (result.commentCount > 0) result.commentCount else item.commentCount,
                                liked = active,
                            )
                        }
                        // updatePost returns null when the post is in neither lane, in which case
                        // nothing is published.
                        if (updated != null) {
                            // The snapshot now holds server numbers, so later optimistic counts
                            // start from them.
                            confirmedLikeSnapshots[postId] = updated
                            CommunityPostUpdates.publish(updated)
                        }
                        // The intent is cleared only if the user has not changed it during the
                        // request. Otherwise the loop sends the newer one.
                        if (desiredLikeStates[postId] == desired) {
                            desiredLikeStates.remove(postId)
                            confirmedLikeSnapshots.remove(postId)
                            _state.value = _state.value.copy(error = "")
                        }
                    }
                    .onFailure { throwable ->
                        if (!CommunityViewModel.isUnknownMutationResult(throwable)) {
                            // Failures with a known outcome roll back at once.
                            rollbackLikeIfLatest(postId, desired, (throwable.message ?: "点赞失败，请稍后重试").typedMessage())
                            return@onFailure
                        }

                        // The outcome is unknown, so read the post back to learn the server state.
                        val detail = runCatching { AppGraph.api.communityPostDetail(postId, token).post }.getOrNull()
                        // If the read-back also fails, the like is rolled back with the original
                        // error text.
                        if (detail != null) {
                            val updated = updatePost(postId) { item ->
                                item.copy(
                                    likeCount = detail.likeCount,
                                    favoriteCount = detail.favoriteCount,
                                    commentCount = detail.commentCount,
                                    liked = detail.liked,
                                    favorited = detail.favorited,
                                    followed = detail.followed,
                                    author = item.author.copy(followed = detail.author.followed),
                                )
                            }
                            if (updated != null) {
                                confirmedLikeSnapshots[postId] = updated
                                CommunityPostUpdates.publish(updated)
                            }
                            // The snapshot was just refreshed from the detail read, so a rollback
                            // here shows the server's state rather than the pre-tap post.
                            if (detail.liked != desired) {
                                if (desiredLikeStates[postId] == desired) {
                                    rollbackLikeIfLatest(postId, desired, "点赞状态正在确认，请稍后刷新")
                                }
                            } else if (desiredLikeStates[postId] == desired) {
                                desiredLikeStates.remove(postId)
                                confirmedLikeSnapshots.remove(postId)
                                _state.value = _state.value.copy(error = "")
                            }
                        } else {
                            rollbackLikeIfLatest(postId, desired, (throwable.message ?: "点赞失败，请稍后重试").typedMessage())
                        }
                    }
            }
        } finally {
            // The finally block also runs when the coroutine is cancelled or an exception escapes.
            syncingLikePostIds.remove(postId)
            publishLikeSyncState()
            // A pending intent left behind starts another sync round.
            if (desiredLikeStates.containsKey(postId)) {
                if (syncingLikePostIds.add(postId)) {
                    publishLikeSyncState()
                    viewModelScope.launch { synchronizeLikeIntent(postId, token) }
                } else {
                    // Another loop owns the post, so only the pending look is re-applied.
                    desiredLikeStates[postId]?.let { applyLikePresentation(postId, it, "") }
                }
            }
        }
    }

    /**
     * Does nothing when the intent has changed since the request, which leaves the newer intent to
     * the loop. The error is set even when no snapshot exists.
     */
    private fun rollbackLikeIfLatest(postId: Int, expected: Boolean, error: String) {
        if (desiredLikeStates[postId] != expected) return
        val confirmed = confirmedLikeSnapshots[postId]
        desiredLikeStates.remove(postId)
        confirmedLikeSnapshots.remove(postId)
        confirmed?.let { snapshot ->
            updatePost(postId) { snapshot }?.let { CommunityPostUpdates.publish(it) }
        }
        _state.value = _state.value.copy(error = error)
    }

    /**
     * Publishes the optimistic post so other screens mirror it. The given error replaces the
     * screen error.
     */
    private fun applyLikePresentation(postId: Int, desired: Boolean, error: String) {
        val updated = updatePost(postId) { post -> applyPendingLikePresentation(post, desired) }
        _state.value = _state.value.copy(error = error)
        if (updated != null) CommunityPostUpdates.publish(updated)
    }

    private fun publishLikeSyncState() {
        // Copies into a read-only set, so the UI state does not share the mutable set.
        _state.value = _state.value.copy(syncingLikePostIds = syncingLikePostIds.toSet())
    }

    /**
     * Used for posts arriving from the bus: they are returned unchanged unless a like intent is
     * pending.
     */
    private fun applyPendingLikePresentation(post: CommunityPost): CommunityPost {
        val desired = desiredLikeStates[post.id] ?: return post
        return applyPendingLikePresentation(post, desired)
    }

    /**
     * The count is derived from the confirmed snapshot's likeCount and liked, not from the
     * displayed post, so applying it again gives the same number.
     */
    private fun applyPendingLikePresentation(post: CommunityPost, desired: Boolean): CommunityPost {
        val confirmed = confirmedLikeSnapshots[post.id] ?: post
        return post.copy(
            liked = desired,
            likeCount = CommunityViewModel.optimisticCountForContract(confirmed.likeCount, confirmed.liked, desired),
        )
    }

    /**
     * The following lane is searched first.
     */
    private fun currentPost(postId: Int): CommunityPost? =
        _state.value.followingPosts.firstOrNull { it.id == postId }
            ?: _state.value.communityPosts.firstOrNull { it.id == postId }

    /**
     * The transform runs on every entry with the id in both lanes. The return value is the last
     * transformed copy, from communityPosts when present there, or null when no entry matches.
     */
    private fun updatePost(postId: Int, transform: (CommunityPost) -> CommunityPost): CommunityPost? {
        var updated: CommunityPost? = null
        fun replace(item: CommunityPost): CommunityPost =
            if (item.id == postId) {
                val transformed = transform(item)
                updated = transformed
                transformed
            } else {
                item
            }

        _state.value = _state.value.let { state ->
            state.copy(
                followingPosts = state.followingPosts.map(::replace),
                communityPosts = state.communityPosts.map(::replace),
            )
        }
        return updated
    }
    /**
     * Plain substring checks in order, with the first hit winning; for example "HTTP 503" maps to
     * the service-unavailable text. Messages with no match are returned unchanged.
     */
    private fun String.typedMessage(): String = when {
        contains("401") || contains("403") -> "登录状态需要刷新"
        contains("404") || contains("not found", ignoreCase = true) -> "内容已下架或暂时不可见"
        contains("409") -> "状态正在确认，请稍后刷新"
        contains("429") -> "操作太频繁，请稍后再试"
        contains("500") || contains("502") || contains("503") || contains("504") -> "服务暂时不可用，请稍后重试"
        contains("timeout", ignoreCase = true) || contains("timed out", ignoreCase = true) -> "网络开小差了，点这里重试"
        else -> this
    }

    /**
     * Sets the lane's error and ends its loading while keeping its items and cursor.
     */
    private fun laneErrorState(feed: String, message: String): HomeUiState =
        if (feed == "following") {
            withLaneLoading(_state.value.copy(followingError = message), feed, false)
        } else {
            withLaneLoading(_state.value.copy(communityError = message), feed, false)
        }

    private fun laneLoading(current: HomeUiState, feed: String): Boolean =
        homeCommunityLaneLoadingForContract(feed, current.followingLoading, current.communityLoading)

    /**
     * Only the named lane's flag changes, and feedLoading is recomputed from both lanes.
     */
    private fun withLaneLoading(current: HomeUiState, feed: String, loading: Boolean): HomeUiState =
        if (feed == "following") {
            // feedLoading stays true while either lane is loading.
            current.copy(followingLoading = loading, feedLoading = loading || current.communityLoading)
        } else {
            // For example, communityLoading false with followingLoading true keeps feedLoading
            // true.
            current.copy(communityLoading = loading, feedLoading = current.followingLoading || loading)
        }
}
