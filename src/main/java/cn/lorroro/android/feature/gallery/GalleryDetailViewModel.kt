/*
 * Holds the state of a gallery item detail screen in one MutableStateFlow and updates it from
 * calls to AppGraph.api. load sets a fresh state for an item and fetches its author's profile and
 * other works; after that, author works and comments are paged by cursor. Favorite and follow
 * toggles write an optimistic copy into state first and publish it through GalleryItemUpdates,
 * then replace it with the server-confirmed value or roll back to the original. Actions tried
 * without a token store a pendingAction string, so resumePendingAction or resumeExternalAction can
 * replay them after login. The companion holds pure helpers for operation ids, duplicate-page
 * checks, count arithmetic and same-style search text.
 */
package cn.lorroro.android.feature.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.CommunityComment
import cn.lorroro.android.core.model.GalleryAuthorFollowResult
import cn.lorroro.android.core.model.GalleryAuthorProfile
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.GalleryPreferenceResult
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GalleryDetailViewModel : ViewModel() {
    /**
     * Every update in this class replaces the whole value with a copy of it. A coroutine that
     * reads _state.value again after a suspension therefore sees any change made in the meantime.
     */
    internal val _state = MutableStateFlow(GalleryDetailUiState())
    val state: StateFlow<GalleryDetailUiState> = _state.asStateFlow()

    /**
     * Does nothing when the same item id is already shown, unless force is true, so comments and
     * paging survive a repeat call. Loading a different item throws away the whole previous state,
     * including comments, the pending action and feedback.
     */
    fun load(item: GalleryItem, token: String, force: Boolean = false) {
        if (!force && _state.value.item?.id == item.id) return
        // loadingAuthor starts true only when there is an author key to fetch. With a blank key
        // the coroutine returns at once, so the flag never needs clearing.
        _state.value = GalleryDetailUiState(
            item = item,
            loadingAuthor = item.authorKey.isNotBlank(),
        )
        viewModelScope.launch {
            if (item.authorKey.isBlank()) return@launch
            runCatching {
                // The first page is requested with an empty cursor.
                AppGraph.api.galleryAuthorProfile(
                    authorKey = item.authorKey,
                    authorName = item.author.name,
                    cursor = "",
                    token = token,
                )
            }.onSuccess { payload ->
                if (_state.value.item?.id != item.id) return@onSuccess
                // The item-id check above drops a reply that arrives after load has switched to
                // another item. The shown item is filtered out of its author's list, so the
                // related list never repeats it.
                _state.value = _state.value.copy(
                    profile = payload.profile,
                    authorItems = payload.items.filter { it.id != item.id },
                    authorNextCursor = payload.nextCursor,
                    loadingAuthor = false,
                )
            }.onFailure { error ->
                _state.value = _state.value.copy(
                    loadingAuthor = false,
                    feedback = typedMessage(error, "作者资料暂时无法确认"),
                )
            }
        }
    }

    /**
     * Returns without a request unless an item and a profile are loaded, a non-blank next cursor
     * remains and no page request is running. A blank cursor means the last page was reached.
     */
    fun loadMoreAuthorItems(token: String) {
        val current = _state.value.item ?: return
        val profile = _state.value.profile ?: return
        val nextCursor = _state.value.authorNextCursor.takeIf { it.isNotBlank() } ?: return
        if (_state.value.loadingMoreAuthor) return
        viewModelScope.launch {
            // Old feedback is cleared so a previous error is not shown while the new page loads.
            _state.value = _state.value.copy(loadingMoreAuthor = true, feedback = "")
            runCatching {
                // Falls back to the item's own author key and name when the profile fields are
                // blank.
                AppGraph.api.galleryAuthorProfile(
                    authorKey = profile.key.ifBlank { current.authorKey },
                    authorName = profile.name.ifBlank { current.author.name },
                    cursor = nextCursor,
                    token = token,
                )
            }.onSuccess { payload ->
                if (payload.profile.key != profile.key) {
                    // A page answered for a different author key than the loaded profile is not
                    // appended. The cursor is left unchanged, so the same page can be requested
                    // again.
                    _state.value = _state.value.copy(
                        loadingMoreAuthor = false,
                        feedback = "作者资料暂时无法确认",
                    )
                    return@onSuccess
                }
                // Removes the displayed item again, the same way load does.
                val nextItems = payload.items.filter { it.id != current.id }
                val currentIds = _state.value.authorItems.map(GalleryItem::id)
                val nextIds = nextItems.map(GalleryItem::id)
                // Any overlap with ids already listed rejects the whole page. For example, current
                // ids [a, b] and next ids [b, c] share b, so nothing is appended and the cursor is
                // kept.
                if (hasDuplicateGalleryItemPageIds(currentIds, nextIds)) {
                    _state.value = _state.value.copy(
                        loadingMoreAuthor = false,
                        feedback = "作者作品分页暂时无法确认，请刷新后再看",
                    )
                    return@onSuccess
                }
                // The list is appended and the cursor advanced in one copy, so the two stay in
                // step.
                _state.value = _state.value.copy(
                    authorItems = _state.value.authorItems + nextItems,
                    authorNextCursor = payload.nextCursor,
                    loadingMoreAuthor = false,
                )
            }.onFailure { error ->
                _state.value = _state.value.copy(
                    loadingMoreAuthor = false,
                    feedback = typedMessage(error, "作者作品暂时加载不了，请稍后重试"),
                )
            }
        }
    }

    /**
     * Returns early for a non-positive post id. Without force it also returns when comments are
     * already present or a load is running. An item whose comment list came back empty is fetched
     * again on each unforced call.
     */
    fun loadComments(postId: Int, token: String, force: Boolean = false) {
        if (postId <= 0 || (!force && (_state.value.comments.isNotEmpty() || _state.value.loadingComments))) return
        // The item id is captured before the request, so a reply that lands after another item was
        // loaded is dropped.
        val requestedItemId = _state.value.item?.id
        viewModelScope.launch {
            _state.value = _state.value.copy(loadingComments = true)
            runCatching {
                // No cursor is passed, so this fetches the first page, and its result replaces the
                // comment list rather than extending it.
                AppGraph.api.communityComments(postId = postId, token = token)
            }.onSuccess { payload ->
                if (_state.value.item?.id != requestedItemId) return@onSuccess
                // Comments, total and cursor are all reset from the same payload.
                _state.value = _state.value.copy(
                    comments = payload.items,
                    commentTotal = payload.totalCount,
                    commentsNextCursor = payload.nextCursor,
                    loadingComments = false,
                )
            }.onFailure { error ->
                _state.value = _state.value.copy(
                    loadingComments = false,
                    feedback = typedMessage(error, "评论暂时没有加载出来"),
                )
            }
        }
    }

    /**
     * Pages on from the cursor stored by loadComments. It stops on a missing or non-positive post
     * id, a blank cursor, or a page request already in flight.
     */
    fun loadMoreComments(token: String) {
        val postId = _state.value.item?.postId ?: return
        if (postId <= 0) return
        val nextCursor = _state.value.commentsNextCursor.takeIf { it.isNotBlank() } ?: return
        if (_state.value.loadingMoreComments) return
        viewModelScope.launch {
            _state.value = _state.value.copy(loadingMoreComments = true, feedback = "")
            runCatching {
                AppGraph.api.communityComments(postId = postId, cursor = nextCursor, token = token)
            }.onSuccess { payload ->
                val currentIds = _state.value.comments.map(CommunityComment::id)
                val nextIds = payload.items.map(CommunityComment::id)
                // An overlapping page is discarded whole, with a refresh hint, and the cursor is
                // kept. For example, ids [5, 6] followed by [6, 7] overlap on 6.
                if (hasDuplicateGalleryCommentPageIds(currentIds, nextIds)) {
                    _state.value = _state.value.copy(
                        loadingMoreComments = false,
                        feedback = "评论分页暂时无法确认，请刷新后再看",
                    )
                    return@onSuccess
                }
                // commentTotal is taken from the newest page, so the latest server total wins.
                _state.value = _state.value.copy(
                    comments = _state.value.comments + payload.items,
                    commentTotal = payload.totalCount,
                    commentsNextCursor = payload.nextCursor,
                    loadingMoreComments = false,
                )
            }.onFailure { error ->
                _state.value = _state.value.copy(
                    loadingMoreComments = false,
                    feedback = typedMessage(error, "评论暂时加载不了，请稍后重试"),
                )
            }
        }
    }

    /**
     * The checks run in this order. A missing item ends silently and a non-positive post id blocks
     * commenting. A blank token stores the trimmed body and an operation id as a pending comment,
     * before the empty-body check. Only after that is an empty body rejected. onSent runs only
     * after a confirmed server success, before the comment list is refreshed.
     */
    fun submitComment(body: String, operationId: String, token: String, onSent: () -> Unit) {
        val item = _state.value.item ?: return
        val postId = item.postId
        if (postId <= 0) {
            _state.value = _state.value.copy(feedback = "这条作品正在整理，暂时不能评论。")
            return
        }
        if (token.isBlank()) {
            // Reuses the stored operation id when the same trimmed text was already pending, so a
            // draft keeps one id across the login round trip.
            _state.value = _state.value.copy(
                feedback = "登录后即可发布评论",
                pendingAction = "comment",
                pendingCommentBody = body.trim(),
                pendingCommentOperationId = reusableCommentOperationId(
                    postId = postId,
                    body = body,
                    proposedOperationId = operationId,
                    pendingBody = _state.value.pendingCommentBody,
                    pendingOperationId = _state.value.pendingCommentOperationId,
                ),
            )
            return
        }
        if (body.trim().isBlank()) {
            _state.value = _state.value.copy(feedback = "先写一点想法")
            return
        }
        // A retry of the same text sends the same operationId as the earlier attempt. Different
        // text gets the proposed id, or a fresh random one when that is blank. For example,
        // pending body "hi" with id X, then a retry with " hi ", trims to "hi" and sends X.
        val reusableOperationId = reusableCommentOperationId(
            postId = postId,
            body = body,
            proposedOperationId = operationId,
            pendingBody = _state.value.pendingCommentBody,
            pendingOperationId = _state.value.pendingCommentOperationId,
        )
        viewModelScope.launch {
            // The pending fields are written before the request. If the outcome turns out unknown,
            // the same text can later be resent with the same id.
            _state.value = _state.value.copy(
                submittingComment = true,
                feedback = "",
                pendingAction = "comment",
                pendingCommentBody = body.trim(),
                pendingCommentOperationId = reusableOperationId,
            )
            runCatching {
                // The untrimmed body is sent; only the stored pending text is trimmed.
                AppGraph.api.createCommunityComment(
                    postId = postId,
                    body = body,
                    parentId = null,
                    operationId = reusableOperationId,
                    token = token,
                )
            }.onSuccess { result ->
                onSent()
                // A server message wins. Otherwise the feedback depends on whether result.state is
                // "pending".
                val feedback = result.message.ifBlank {
                    if (result.state == "pending") "评论已提交审核" else "评论已发布"
                }
                // With keepPendingWhenUnconfirmed false, the pending fields are cleared whatever
                // the refresh shows, because the server confirmed the comment.
                refreshCommentsAfterComment(
                    postId = postId,
                    token = token,
                    feedback = feedback,
                    submittedBody = body,
                    keepPendingWhenUnconfirmed = false,
                )
            }.onFailure { error ->
                if (isUnknownCommentResult(error)) {
                    // For an unknown outcome the list is fetched again. The pending draft and id
                    // are kept unless the refreshed list shows the user's own matching top-level
                    // comment.
                    refreshCommentsAfterComment(
                        postId = postId,
                        token = token,
                        feedback = "评论状态正在确认，请刷新查看",
                        submittedBody = body,
                        keepPendingWhenUnconfirmed = true,
                    )
                } else {
                    // Any other error is treated as a definite failure. The pending draft and id
                    // are dropped, so the next attempt gets a new id.
                    _state.value = _state.value.copy(
                        submittingComment = false,
                        feedback = typedMessage(error, "评论失败，请稍后重试"),
                        pendingAction = "",
                        pendingCommentBody = "",
                        pendingCommentOperationId = "",
                    )
                }
            }
        }
    }

    /**
     * Runs inside submitComment's coroutine. It always ends submittingComment and sets the given
     * feedback, even when the fetch fails.
     */
    private suspend fun refreshCommentsAfterComment(
        postId: Int,
        token: String,
        feedback: String,
        submittedBody: String,
        keepPendingWhenUnconfirmed: Boolean,
    ) {
        // A failed fetch is swallowed: getOrNull yields null, the old list, total and cursor are
        // kept, and submissionVisible is false.
        val refresh = runCatching {
            AppGraph.api.communityComments(postId = postId, token = token)
        }
        val refreshedPayload = refresh.getOrNull()
        // Searches only the first page returned, including nested replies through
        // commentMatchesPendingSubmission.
        val submissionVisible = refreshedPayload?.items.orEmpty().any { comment ->
            commentMatchesPendingSubmission(comment, submittedBody)
        }
        // For example, an unknown outcome with no visible match keeps the pending fields, while a
        // confirmed success or a visible match clears them.
        val shouldKeepPending = keepPendingWhenUnconfirmed && !submissionVisible
        _state.value = _state.value.copy(
            comments = refreshedPayload?.items ?: _state.value.comments,
            commentTotal = refreshedPayload?.totalCount ?: _state.value.commentTotal,
            commentsNextCursor = refreshedPayload?.nextCursor ?: _state.value.commentsNextCursor,
            submittingComment = false,
            feedback = feedback,
            pendingAction = if (shouldKeepPending) "comment" else "",
            pendingCommentBody = if (shouldKeepPending) _state.value.pendingCommentBody else "",
            pendingCommentOperationId = if (shouldKeepPending) _state.value.pendingCommentOperationId else "",
        )
    }

    /**
     * Without a token, the favorite is recorded as pending instead of calling the server, so
     * resumePendingAction can repeat it.
     */
    fun toggleFavorite(token: String) {
        val item = _state.value.item ?: return
        if (token.isBlank()) {
            _state.value = _state.value.copy(feedback = "登录后可以收藏喜欢的款式", pendingAction = "favorite")
            return
        }
        viewModelScope.launch {
            // The target state is the opposite of the item as captured when the call was made.
            val active = !item.favorited
            val optimisticItem = optimisticFavoriteItemForContract(item, active)
            _state.value = _state.value.copy(item = optimisticItem, feedback = "", pendingAction = "")
            // Publishing the optimistic item lets other holders of this item show the change
            // before the server answers.
            GalleryItemUpdates.publish(optimisticItem)
            runCatching {
                // The original item is sent, not the optimistic copy, together with the wanted
                // active flag.
                AppGraph.api.setGalleryFavorite(item = item, active = active, token = token)
            }.onSuccess { result ->
                val confirmedItem = if (favoriteResultMatchesForContract(item, result, active)) {
                    confirmedFavoriteItemForContract(optimisticItem, result)
                } else {
                    item
                }
                _state.value = _state.value.copy(item = confirmedItem)
                GalleryItemUpdates.publish(confirmedItem)
            }.onFailure { error ->
                _state.value = _state.value.copy(
                    item = item,
                    feedback = typedMessage(error, "服务暂时不可用，请稍后重试"),
                )
                // The rollback is published too, so other views revert together with this one.
                GalleryItemUpdates.publish(item)
            }
        }
    }

    /**
     * Follows the same optimistic flow as toggleFavorite, but for an entry in authorItems. Without
     * a token it shows the login prompt and clears any pending action. Replays arrive through
     * resumeExternalAction as a related-favorite:<id> action.
     */
    fun toggleRelatedFavorite(item: GalleryItem, token: String) {
        if (token.isBlank()) {
            _state.value = _state.value.copy(feedback = "登录后可以收藏喜欢的款式", pendingAction = "")
            return
        }
        viewModelScope.launch {
            // Replaces the authorItems entry with the same id and publishes it. If that id is no
            // longer listed, only the publish has an effect.
            fun showRelated(updated: GalleryItem) {
                _state.value = _state.value.copy(
                    authorItems = _state.value.authorItems.map { if (it.id == updated.id) updated else it },
                )
                GalleryItemUpdates.publish(updated)
            }
            val active = !item.favorited
            val optimisticItem = optimisticFavoriteItemForContract(item, active)
            showRelated(optimisticItem)
            runCatching {
                AppGraph.api.setGalleryFavorite(item = item, active = active, token = token)
            }.onSuccess { result ->
                showRelated(
                    if (favoriteResultMatchesForContract(item, result, active)) {
                        confirmedFavoriteItemForContract(optimisticItem, result)
                    } else {
                        item
                    }
                )
            }.onFailure { error ->
                showRelated(item)
                _state.value = _state.value.copy(feedback = typedMessage(error, "服务暂时不可用，请稍后重试"))
            }
        }
    }

    /**
     * Unlike the favorite toggles, the optimistic state is written synchronously before the
     * coroutine starts. syncingAction marks the follow as in flight until it succeeds or is rolled
     * back.
     */
    fun toggleAuthorFollow(token: String) {
        val item = _state.value.item ?: return
        val profile = _state.value.profile
        // Prefers the loaded profile's key. A blank key from either source stops here with
        // feedback.
        val authorKey = profile?.key ?: item.authorKey
        if (authorKey.isBlank()) {
            _state.value = _state.value.copy(feedback = "作者资料暂时不完整")
            return
        }
        if (token.isBlank()) {
            _state.value = _state.value.copy(feedback = "登录后可以关注作者", pendingAction = "follow")
            return
        }
        // The current follow state comes from the profile when one is loaded, otherwise from the
        // item's author.
        val followed = profile?.followed ?: item.author.followed
        val nextFollowed = !followed
        // Without a loaded profile, one is built from the key and author name so there is
        // something to update optimistically.
        val baseProfile = profile ?: GalleryAuthorProfile(authorKey, item.author.name)
        val optimisticProfile = optimisticAuthorProfileForContract(baseProfile, nextFollowed)
        val optimisticItem = item.copy(author = item.author.copy(followed = nextFollowed))
        // Every related item with the same author key gets the new follow flag as well, so the
        // whole screen agrees.
        _state.value = _state.value.copy(
            item = optimisticItem,
            profile = optimisticProfile,
            authorItems = _state.value.authorItems.map { authorItem ->
                if (authorItem.authorKey == authorKey) {
                    authorItem.copy(author = authorItem.author.copy(followed = nextFollowed))
                } else {
                    authorItem
                }
            },
            syncingAction = "follow",
            feedback = if (!followed) "关注中" else "取消关注中",
        )
        GalleryItemUpdates.publish(optimisticItem)
        viewModelScope.launch {
            // Restores the item and profile captured before the toggle, which may put profile back
            // to null. It also resets the related items' flag to the old value and publishes the
            // original item.
            fun rollback(message: String) {
                _state.value = _state.value.copy(
                    item = item,
                    profile = profile,
                    authorItems = _state.value.authorItems.map { authorItem ->
                        if (authorItem.authorKey == authorKey) {
                            authorItem.copy(author = authorItem.author.copy(followed = followed))
                        } else {
                            authorItem
                        }
                    },
                    syncingAction = "",
                    feedback = message,
                )
                GalleryItemUpdates.publish(item)
            }
            runCatching {
                // The operation id joins the author key with the current time in milliseconds, so
                // each tap sends a new id.
                AppGraph.api.setGalleryAuthorFollow(
                    authorKey = authorKey,
                    authorName = profile?.name ?: item.author.name,
                    active = nextFollowed,
                    operationId = "android-gallery-author-follow-$authorKey-${System.currentTimeMillis()}",
                    token = token,
                )
            }.onSuccess { result ->
                if (authorFollowResultMatchesForContract(authorKey, result, nextFollowed)) {
                    // Only a result for the same author key with the expected active flag is
                    // accepted. The item keeps the optimistic follow flag that was set earlier.
                    _state.value = _state.value.copy(
                        profile = confirmedAuthorProfileForContract(optimisticProfile, result),
                        syncingAction = "",
                        feedback = "",
                        pendingAction = "",
                    )
                } else {
                    // A mismatching reply is handled like a failure: everything is rolled back
                    // with a still-confirming message.
                    rollback("状态正在确认，请稍后刷新")
                }
            }.onFailure { error ->
                rollback(typedMessage(error, "服务暂时不可用，请稍后重试"))
            }
        }
    }

    /**
     * Needs a positive author member id; zero or less blocks messaging. onOpen receives the
     * created conversation after the state has been updated.
     */
    fun openAuthorMessage(token: String, onOpen: (AccountConversation) -> Unit) {
        val item = _state.value.item ?: return
        val recipientMemberId = item.author.id.takeIf { it > 0 }
        if (recipientMemberId == null) {
            _state.value = _state.value.copy(feedback = "这位作者的账号正在关联中，暂时不能私信。")
            return
        }
        if (token.isBlank()) {
            _state.value = _state.value.copy(feedback = "登录后即可给作者发私信", pendingAction = "message")
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(openingMessage = true, feedback = "")
            runCatching {
                AppGraph.api.createConversation(recipientMemberId, token)
            }.onSuccess { conversation ->
                _state.value = _state.value.copy(
                    openingMessage = false,
                    feedback = "已打开私信",
                    pendingAction = "",
                )
                onOpen(conversation)
            }.onFailure { error ->
                _state.value = _state.value.copy(
                    openingMessage = false,
                    feedback = typedMessage(error, "私信暂时打不开，请稍后重试"),
                )
            }
        }
    }

    /**
     * Replays only favorite and follow after login. Other pending values, such as comment or
     * message, are not replayed here.
     */
    fun resumePendingAction(token: String) {
        if (token.isBlank()) return
        when (_state.value.pendingAction) {
            "favorite" -> toggleFavorite(token)
            "follow" -> toggleAuthorFollow(token)
        }
    }

    /**
     * Returns false only when a related-favorite action names an item id that is not in
     * authorItems. A blank token, a blank action and every other action return true. The comment
     * action does nothing here, and unknown actions fall through to true.
     */
    fun resumeExternalAction(
        action: String,
        token: String,
        onOpenConversation: (AccountConversation) -> Unit,
    ): Boolean {
        if (token.isBlank() || action.isBlank()) return true
        when {
            action == "favorite" -> toggleFavorite(token)
            action == "follow" -> toggleAuthorFollow(token)
            action == "comment" -> Unit
            action == "message" -> openAuthorMessage(token, onOpenConversation)
            action.startsWith("related-favorite:") -> {
                // For example, the action "related-favorite:abc" looks up the related item with id
                // abc.
                val itemId = action.substringAfter("related-favorite:")
                val item = _state.value.authorItems.firstOrNull { it.id == itemId } ?: return false
                toggleRelatedFavorite(item, token)
            }
        }
        return true
    }

    // Rate limits, server errors and timeouts leave it open whether the comment was stored.
    private fun isUnknownCommentResult(error: Throwable): Boolean {
        // Errors that are not ApiHttpException give a null status and are judged only by their
        // message text.
        val statusCode = (error as? ApiHttpException)?.statusCode
        return statusCode in setOf(429, 500, 502, 503, 504) ||
            error.message.orEmpty().contains("timeout", ignoreCase = true) ||
            error.message.orEmpty().contains("timed out", ignoreCase = true)
    }

    /**
     * A comment counts as the pending one when its trimmed body equals the trimmed submission, its
     * parentId is 0 and it is the user's own. Otherwise the search recurses into replies, so a
     * match at any depth counts.
     */
    private fun commentMatchesPendingSubmission(comment: CommunityComment, body: String): Boolean {
        val normalizedBody = body.trim()
        if (comment.body.trim() == normalizedBody && comment.parentId == 0 && comment.isOwnComment) return true
        return comment.replies.any { reply -> commentMatchesPendingSubmission(reply, normalizedBody) }
    }

    private fun resolvedCount(primary: Int, fallback: Int, previous: Int): Int =
        when {
            primary > 0 -> primary
            fallback > 0 -> fallback
            else -> previous.coerceAtLeast(0)
        }

    /**
     * The error's own message is returned only when no status code or text pattern matches. A null
     * message falls back to the supplied text.
     */
    internal fun typedMessage(error: Throwable, fallback: String): String =
        typedMessage((error as? ApiHttpException)?.statusCode, error.message ?: fallback)

    /**
     * Status codes are checked first, then the message text for the same codes, so an exception
     * without a status still maps. For example, statusCode null with message "HTTP 503" yields the
     * service-unavailable text. These are plain substring tests, so any message containing a digit
     * run such as 500 maps the same way.
     */
    internal fun typedMessage(statusCode: Int?, message: String): String =
        when {
            statusCode == 401 || statusCode == 403 -> "登录状态需要刷新"
            statusCode == 404 -> "内容已下架或暂时不可见"
            statusCode == 409 -> "状态正在确认，请稍后刷新"
            statusCode == 429 -> "操作太频繁，请稍后再试"
            statusCode in setOf(500, 502, 503, 504) -> "服务暂时不可用，请稍后重试"
            message.contains("401") || message.contains("403") -> "登录状态需要刷新"
            message.contains("404") || message.contains("not found", ignoreCase = true) -> "内容已下架或暂时不可见"
            message.contains("409") -> "状态正在确认，请稍后刷新"
            message.contains("429") -> "操作太频繁，请稍后再试"
            message.contains("500") || message.contains("502") ||
                message.contains("503") || message.contains("504") -> "服务暂时不可用，请稍后重试"
            // Timeouts are recognised only from the message text.
            message.contains("timeout", ignoreCase = true) ||
                message.contains("timed out", ignoreCase = true) -> "网络开小差了，点这里重试"
            else -> message
        }

    companion object {
        /**
         * The random UUID makes every new id different, even for the same post.
         */
        fun newCommentOperationId(postId: Int): String =
            "android-gallery-comment-$postId-${UUID.randomUUID()}"

        fun reusableCommentOperationId(
            postId: Int,
            body: String,
            proposedOperationId: String,
            pendingBody: String,
            pendingOperationId: String,
        ): String {
            val normalizedBody = body.trim()
            // The pending body is stored trimmed, so it is compared with the trimmed new body. A
            // blank pending id is never reused.
            if (pendingOperationId.isNotBlank() && pendingBody == normalizedBody) return pendingOperationId
            return proposedOperationId.ifBlank { newCommentOperationId(postId) }
        }

        /**
         * Because both lists become sets, repeats inside a single list do not count; only ids
         * present in both lists do.
         */
        fun hasDuplicateGalleryItemPageIds(
            existingIds: List<String>,
            nextPageIds: List<String>,
        ): Boolean = existingIds.toSet().intersect(nextPageIds.toSet()).isNotEmpty()

        fun hasDuplicateGalleryCommentPageIds(
            existingIds: List<Int>,
            nextPageIds: List<Int>,
        ): Boolean = existingIds.toSet().intersect(nextPageIds.toSet()).isNotEmpty()

        /**
         * favoriteCount and styleFavoriteCount both move one step in the direction of the change.
         * For example, favoriteCount 3, styleFavoriteCount 0, not favorited and active true give 4
         * and 4, because a zero style count falls back to favoriteCount.
         */
        fun optimisticFavoriteItemForContract(item: GalleryItem, active: Boolean): GalleryItem {
            val optimisticCount = optimisticCount(
                current = item.favoriteCount,
                currentActive = item.favorited,
                nextActive = active,
            )
            return item.copy(
                favoriteCount = optimisticCount,
                favorited = active,
                styleFavoriteCount = optimisticCount(
                    current = item.styleFavoriteCount.takeIf { it > 0 } ?: item.favoriteCount,
                    currentActive = item.favorited,
                    nextActive = active,
                ),
            )
        }

        /**
         * A blank style key on either side skips the style check. The preference type must be
         * "favorite" and active must match the requested state.
         */
        fun favoriteResultMatchesForContract(
            item: GalleryItem,
            result: GalleryPreferenceResult,
            expected: Boolean,
        ): Boolean = (item.styleKey.isBlank() || result.styleKey.isBlank() || result.styleKey == item.styleKey) &&
            result.preferenceType == "favorite" &&
            result.active == expected

        /**
         * Each count takes its own server value when positive, then the other server count, then
         * the optimistic count. For example, result counts 0 and 7 with optimistic 4 give
         * favoriteCount 7. favorited is copied straight from the result.
         */
        fun confirmedFavoriteItemForContract(
            optimisticItem: GalleryItem,
            result: GalleryPreferenceResult,
        ): GalleryItem = optimisticItem.copy(
            favoriteCount = authoritativeCount(
                primary = result.favoriteCount,
                secondary = result.styleFavoriteCount,
                optimistic = optimisticItem.favoriteCount,
            ),
            favorited = result.favorited,
            styleFavoriteCount = authoritativeCount(
                primary = result.styleFavoriteCount,
                secondary = result.favoriteCount,
                optimistic = optimisticItem.styleFavoriteCount,
            ),
        )

        /**
         * For example, 10 followers, not followed, with active true gives 11. Unfollowing from 0
         * stays at 0.
         */
        fun optimisticAuthorProfileForContract(
            profile: GalleryAuthorProfile,
            active: Boolean,
        ): GalleryAuthorProfile = profile.copy(
            followed = active,
            followerCount = optimisticCount(
                current = profile.followerCount,
                currentActive = profile.followed,
                nextActive = active,
            ),
        )

        fun authorFollowResultMatchesForContract(
            authorKey: String,
            result: GalleryAuthorFollowResult,
            expected: Boolean,
        ): Boolean = result.authorKey == authorKey && result.active == expected

        /**
         * A server follower count of zero or less keeps the optimistic count.
         */
        fun confirmedAuthorProfileForContract(
            optimisticProfile: GalleryAuthorProfile,
            result: GalleryAuthorFollowResult,
        ): GalleryAuthorProfile = optimisticProfile.copy(
            followed = result.active,
            followerCount = result.followerCount.takeIf { it > 0 } ?: optimisticProfile.followerCount,
        )

        /**
         * Counts never go below zero. When the state does not change, the count is only clamped.
         */
        private fun optimisticCount(current: Int, currentActive: Boolean, nextActive: Boolean): Int =
            when {
                currentActive == nextActive -> current.coerceAtLeast(0)
                nextActive -> current.coerceAtLeast(0) + 1
                else -> (current - 1).coerceAtLeast(0)
            }

        /**
         * Zero from the server is read as unknown, so a real count of zero cannot replace a
         * positive optimistic count.
         */
        private fun authoritativeCount(primary: Int, secondary: Int, optimistic: Int): Int =
            when {
                primary > 0 -> primary
                secondary > 0 -> secondary
                else -> optimistic.coerceAtLeast(0)
            }

        /**
         * Builds at most five tags, in this order: trimmed item tags minus the excluded one, tags
         * guessed from title text, two fixed tags, then the author name. Duplicates are removed
         * before the first five are taken. For example, two item tags plus a title that triggers
         * one colour tag already make five with the fixed tags, so the author is dropped.
         */
        fun sameStyleTagsForContract(item: GalleryItem): List<String> {
            val title = item.title.trim()
            val tags = mutableListOf<String>()
            tags += item.tagTitles.map { it.trim() }.filter { it.isNotBlank() && it != "收藏" }
            if (title.contains("红") || title.contains("酒红")) tags += "红色"
            if (title.contains("裸") || title.contains("粉")) tags += "裸粉"
            if (title.contains("短甲")) tags += "短甲"
            tags += "同款"
            tags += "美甲美足"
            item.author.name.trim().takeIf { it.isNotBlank() }?.let { tags += it }
            return tags.distinct().take(5)
        }

        /**
         * The author option searches by author name. The other options replace the two generic
         * source tags with the title. A blank result falls back, and the output is cut to 40
         * characters.
         */
        fun sameStyleQueryForContract(
            item: GalleryItem,
            sourceTag: String,
            option: String,
        ): String {
            var source = sourceTag.trim()
            val title = item.title.trim()
            val author = item.author.name.trim()
            // Takes the first non-blank candidate that is not the default placeholder. The fixed
            // last entry means the fallback is never empty.
            val fallback = listOf(
                title,
                author,
                item.tagTitles.firstOrNull().orEmpty().trim(),
                "美甲美足",
            ).firstOrNull { it.isNotBlank() && it != "默认" }.orEmpty()
            if (option == "同作者") {
                source = author.ifBlank { fallback }
            } else if (option == "同色系") {
                if (source == "美图" || source == "同款") {
                    source = title.ifBlank { fallback }
                }
            } else if (source == "美图" || source == "同款") {
                source = title.ifBlank { fallback }
            }
            // For example, a blank sourceTag with any option other than the author one and a title
            // "Red tips" stays blank until here, then becomes the fallback "Red tips".
            return source.ifBlank { fallback }.take(40)
        }
    }
}
