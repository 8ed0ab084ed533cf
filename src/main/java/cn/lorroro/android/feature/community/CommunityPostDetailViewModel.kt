/*
 * Drives the community post detail screen through one observable UI state: it loads a post with
 * its first comment page, pages in more comments, and sends likes, favorites, follows, comments
 * and author-message requests. Likes, favorites and follows are optimistic: a tap updates the
 * shown post at once and then a suspend loop sends the latest desired value until no newer intent
 * is pending. Failures roll the post back to a saved confirmed snapshot. Every confirmed or
 * optimistic post change is also published through CommunityPostUpdates. Companion helpers hold
 * the pure rules for operation ids, page checks, reply counts and error messages.
 */
package cn.lorroro.android.feature.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.community.CommunityPostUpdates
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.CommunityComment
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Keeps all screen data in one StateFlow; each mutation replaces the whole value with a copy, so
 * later steps always read the newest fields through _state.value.
 */
class CommunityPostDetailViewModel : ViewModel() {
    private val _state = MutableStateFlow(CommunityPostDetailUiState())
    val state: StateFlow<CommunityPostDetailUiState> = _state.asStateFlow()

    /**
     * Latest wanted on/off value per reaction type; an entry exists only while that intent is
     * still unconfirmed, and its removal is what ends the sync loop.
     */
    private val desiredReactionStates = mutableMapOf<String, Boolean>()
    /**
     * Post as last confirmed for each reaction type. It is the rollback target and the baseline
     * for optimistic counts; the first tap stores the pre-tap post and server confirmations later
     * overwrite it.
     */
    private val confirmedReactionSnapshots = mutableMapOf<String, CommunityPost>()
    /**
     * Reaction types whose sync loop is running; Set.add returning false is what stops a second
     * loop from starting for the same type.
     */
    private val syncingReactionTypes = mutableSetOf<String>()

    /**
     * Follow counterpart of desiredReactionStates: null means no unconfirmed follow intent.
     */
    private var desiredFollowState: Boolean? = null
    /**
     * Post before the first unconfirmed follow tap, restored on rollback.
     */
    private var confirmedFollowSnapshot: CommunityPost? = null
    /**
     * Set while synchronizeFollowIntent runs, so further taps only change desiredFollowState.
     */
    private var syncingFollow = false

    /**
     * Skips reloading when the requested post is already shown unless force is set. The post is
     * fetched first; only after it succeeds is the first comment page requested, so a comment
     * failure leaves the post visible with commentsError set.
     */
    fun load(postId: Int, token: String, force: Boolean = false) {
        if (!force && _state.value.post?.id == postId) return
        viewModelScope.launch {
            // Replaces the whole state, dropping the old post, comments, feedback and any pending
            // fields.
            _state.value = CommunityPostDetailUiState(loading = true)
            runCatching {
                AppGraph.api.communityPostDetail(postId = postId, token = token)
            }.onSuccess { payload ->
                _state.value = CommunityPostDetailUiState(
                    post = payload.post,
                    relatedItems = payload.relatedItems,
                    loading = false,
                    loadingComments = true,
                )
                runCatching {
                    // Only this first comment request is bounded, by COMMENT_LOAD_TIMEOUT_MILLIS.
                    // runCatching catches the timeout exception, whose message starts with "Timed
                    // out", so typedMessage maps it to the network-retry text.
                    withTimeout(COMMENT_LOAD_TIMEOUT_MILLIS) {
                        AppGraph.api.communityComments(
                            postId = postId,
                            token = token,
                        )
                    }
                }.onSuccess { commentPayload ->
                    _state.value = _state.value.copy(
                        comments = commentPayload.items,
                        commentTotal = commentPayload.totalCount,
                        commentsNextCursor = commentPayload.nextCursor,
                        loadingComments = false,
                        commentsError = "",
                        feedback = "",
                    )
                }.onFailure { throwable ->
                    _state.value = _state.value.copy(
                        loadingComments = false,
                        commentsError = typedMessage(throwable, "评论暂时加载不了，请稍后重试"),
                        feedback = "",
                    )
                }
            }.onFailure {
                // Copies from the loading state set above, so post stays null and the comment list
                // stays empty.
                _state.value = _state.value.copy(
                    loading = false,
                    error = typedMessage(it, "帖子暂时打不开，请稍后重试"),
                )
            }
        }
    }

    fun showFeedback(message: String) {
        _state.value = _state.value.copy(feedback = message)
    }

    /**
     * Appends the next comment page. It does nothing without a post, with a blank or null cursor,
     * or while a page request is already running.
     */
    fun loadMoreComments(token: String) {
        val post = _state.value.post ?: return
        val cursor = _state.value.commentsNextCursor?.takeIf { it.isNotBlank() } ?: return
        if (_state.value.loadingMoreComments) return

        viewModelScope.launch {
            _state.value = _state.value.copy(loadingMoreComments = true, feedback = "")
            runCatching {
                AppGraph.api.communityComments(
                    postId = post.id,
                    cursor = cursor,
                    token = token,
                )
            }.onSuccess { payload ->
                val existingIds = _state.value.comments.map { it.id }
                val nextPageIds = payload.items.map { it.id }
                // Overlapping ids mean the cursor no longer lines up with the list; the page is
                // dropped and the cursor is left as it was. Example: existing ids [1, 2, 3] and
                // next page [3, 4] share 3, so nothing is appended.
                if (hasDuplicateCommentPageIds(existingIds, nextPageIds)) {
                    _state.value = _state.value.copy(
                        loadingMoreComments = false,
                        feedback = "评论分页暂时无法确认，请刷新后再看",
                    )
                    return@launch
                }
                _state.value = _state.value.copy(
                    comments = _state.value.comments + payload.items,
                    commentTotal = payload.totalCount,
                    commentsNextCursor = payload.nextCursor,
                    loadingMoreComments = false,
                )
            }.onFailure {
                val message = typedMessage(it, "评论暂时加载不了，请稍后重试")
                val statusCode = (it as? ApiHttpException)?.statusCode
                // A 401 or 403 keeps its typed login message, and messages accepted by
                // communityPostCommentsPaginationFeedbackForContract are kept. Every other failure
                // shows the generic comment-load text. A null status code is not in the set.
                val status = when {
                    statusCode in setOf(401, 403) -> message
                    communityPostCommentsPaginationFeedbackForContract(message) -> message
                    else -> "评论暂时加载不了，请稍后重试"
                }
                _state.value = _state.value.copy(
                    loadingMoreComments = false,
                    feedback = status,
                )
            }
        }
    }

    /**
     * Flips one reaction optimistically. A blank token only records the reaction type as
     * pendingAction, so resumePendingAction can retry it after login.
     */
    fun toggleReaction(reactionType: String, token: String) {
        val snapshot = _state.value.post ?: return
        if (token.isBlank()) {
            _state.value = _state.value.copy(
                pendingAction = reactionType,
                feedback = "登录后可以继续操作",
            )
            return
        }

        // An unconfirmed intent takes priority over the post's own flag. Example: tapping like
        // twice before any reply gives true, then false, and both values go into the same loop.
        val currentActive = desiredReactionStates[reactionType] ?: snapshot.reactionActive(reactionType)
        val desired = !currentActive
        // putIfAbsent keeps the earliest confirmed post across repeated taps, so a rollback
        // returns to the state before the first unconfirmed tap.
        confirmedReactionSnapshots.putIfAbsent(reactionType, snapshot)
        desiredReactionStates[reactionType] = desired
        applyReactionPresentation(
            reactionType = reactionType,
            desired = desired,
            feedback = if (currentActive) "取消中" else "同步中",
        )

        // Starts a loop only when none is running for this type; a running loop picks up the
        // changed desire on its next pass.
        if (syncingReactionTypes.add(reactionType)) {
            viewModelScope.launch { synchronizeReactionIntent(reactionType, token) }
        }
    }

    // Sends the latest desired state until no newer intent is pending for this reaction.
    private suspend fun synchronizeReactionIntent(reactionType: String, token: String) {
        // The post id is read once, so every request in this loop goes to the post shown when the
        // loop started.
        val confirmedPost = _state.value.post ?: return
        val postId = confirmedPost.id
        try {
            while (true) {
                // A missing entry means the last intent was confirmed or rolled back, which ends
                // the loop.
                val desired = desiredReactionStates[reactionType] ?: break
                // A fresh operation id for each attempt lets a reply be matched to the request
                // that produced it.
                val operationId = CommunityViewModel.newReactionOperationId("detail", postId, reactionType)
                val remote = runCatching {
                    AppGraph.api.setCommunityPostReaction(
                        postId = postId,
                        reactionType = reactionType,
                        active = desired,
                        operationId = operationId,
                        token = token,
                    )
                }

                // A success counts only when the response echoes the same post, reaction type,
                // active value and operation id; a blank returned id is accepted. Anything else
                // rolls back if this desire is still the latest.
                remote.fold(
                    onSuccess = { result ->
                        val operationMatches = result.operationId.isBlank() || result.operationId == operationId
                        if (
                            result.articleId != postId ||
                            result.reactionType != reactionType ||
                            result.active != desired ||
                            !operationMatches
                        ) {
                            rollbackReactionIfLatest(
                                reactionType = reactionType,
                                expected = desired,
                                feedback = "状态未确认，请稍后重试",
                            )
                        } else {
                            // If the post was cleared meanwhile, the intent is dropped and the
                            // loop ends on its next pass.
                            val current = _state.value.post
                            if (current == null) {
                                desiredReactionStates.remove(reactionType)
                                confirmedReactionSnapshots.remove(reactionType)
                            }
                            if (current != null) {
                                // Server counts replace the optimistic ones. A returned comment
                                // count of 0 or less keeps the local value, so a response with 0
                                // leaves a shown 12 in place.
                                val confirmed = current.copy(
                                    liked = if (reactionType == "like") result.active else current.liked,
                                    favorited = if (reactionType == "favorite") result.active else current.favorited,
                                    likeCount = result.likeCount,
                                    favoriteCount = result.favoriteCount,
                                    commentCount = result.commentCount.takeIf { it > 0 } ?: current.commentCount,
                                )
                                // Storing the confirmed post makes it the new rollback target and
                                // count baseline if a newer opposite tap is still pending.
                                confirmedReactionSnapshots[reactionType] = confirmed
                                CommunityPostUpdates.publish(confirmed)
                                // Only when no newer tap changed the desire is the intent
                                // finished; otherwise the loop runs again with the newer value.
                                // syncingAction clears only if this is the sole running loop,
                                // because this type is still in the set at this point.
                                if (desiredReactionStates[reactionType] == desired) {
                                    desiredReactionStates.remove(reactionType)
                                    confirmedReactionSnapshots.remove(reactionType)
                                    _state.value = _state.value.copy(
                                        post = confirmed,
                                        syncingAction = if (syncingReactionTypes.size <= 1) "" else _state.value.syncingAction,
                                        feedback = if (desired) "已同步" else "已取消",
                                        pendingAction = "",
                                    )
                                } else {
                                    _state.value = _state.value.copy(post = confirmed)
                                }
                            }
                        }
                    },
                    onFailure = { error ->
                        if (CommunityViewModel.isUnknownMutationResult(error)) {
                            // For an unclear failure the post is fetched again to learn the real
                            // server state before deciding whether to roll back.
                            val refreshedPost = runCatching {
                                AppGraph.api.communityPostDetail(postId = postId, token = token).post
                            }.getOrNull()
                            if (refreshedPost == null) {
                                rollbackReactionIfLatest(
                                    reactionType = reactionType,
                                    expected = desired,
                                    feedback = typedMessage(error, "操作失败，请稍后重试"),
                                )
                            } else {
                                // Only follow, reaction flags and counts come from the refetch,
                                // merged onto the shown post so other fields keep their current
                                // values.
                                val current = _state.value.post ?: refreshedPost
                                val confirmed = current.copy(
                                    author = current.author.copy(
                                        followed = refreshedPost.author.followed,
                                    ),
                                    likeCount = refreshedPost.likeCount,
                                    commentCount = refreshedPost.commentCount,
                                    favoriteCount = refreshedPost.favoriteCount,
                                    liked = refreshedPost.liked,
                                    favorited = refreshedPost.favorited,
                                    followed = refreshedPost.followed,
                                )
                                confirmedReactionSnapshots[reactionType] = confirmed
                                CommunityPostUpdates.publish(confirmed)
                                _state.value = _state.value.copy(post = confirmed)

                                val confirmedActive = refreshedPost.reactionActive(reactionType)
                                // Finishes only if the server already holds the wanted value and
                                // no newer tap came in. If the server differs while the desire is
                                // unchanged, the intent is rolled back. If a newer tap came in,
                                // the loop sends it next.
                                if (confirmedActive == desired && desiredReactionStates[reactionType] == desired) {
                                    desiredReactionStates.remove(reactionType)
                                    confirmedReactionSnapshots.remove(reactionType)
                                    _state.value = _state.value.copy(
                                        syncingAction = "",
                                        feedback = if (desired) "已同步" else "已取消",
                                    )
                                } else if (desiredReactionStates[reactionType] == desired) {
                                    rollbackReactionIfLatest(
                                        reactionType = reactionType,
                                        expected = desired,
                                        feedback = "状态正在确认，请稍后刷新",
                                    )
                                }
                            }
                        } else {
                            rollbackReactionIfLatest(
                                reactionType = reactionType,
                                expected = desired,
                                feedback = typedMessage(error, "操作失败，请稍后重试"),
                            )
                        }
                    },
                )
            }
        } finally {
            // Removing first and then adding again lets a desire left by a loop that stopped early
            // restart exactly one new loop. Otherwise syncingAction is cleared once no reaction
            // loop is running.
            syncingReactionTypes.remove(reactionType)
            if (desiredReactionStates.containsKey(reactionType) && syncingReactionTypes.add(reactionType)) {
                viewModelScope.launch { synchronizeReactionIntent(reactionType, token) }
            } else if (syncingReactionTypes.isEmpty() && _state.value.syncingAction == reactionType) {
                _state.value = _state.value.copy(syncingAction = "")
            }
        }
    }

    /**
     * Acts only when expected is still the latest desire, so an older failed request never undoes
     * a newer tap. It restores and publishes the confirmed post, then clears syncingAction.
     */
    private fun rollbackReactionIfLatest(reactionType: String, expected: Boolean, feedback: String) {
        if (desiredReactionStates[reactionType] != expected) return
        val confirmed = confirmedReactionSnapshots[reactionType]
        desiredReactionStates.remove(reactionType)
        confirmedReactionSnapshots.remove(reactionType)
        if (confirmed != null) {
            _state.value = _state.value.copy(post = confirmed)
            CommunityPostUpdates.publish(confirmed)
        }
        _state.value = _state.value.copy(syncingAction = "", feedback = feedback)
    }

    private fun applyReactionPresentation(reactionType: String, desired: Boolean, feedback: String) {
        val snapshot = _state.value.post ?: return
        // Counts come from the confirmed baseline rather than the optimistic post, so repeated
        // taps do not stack count changes.
        val baseline = confirmedReactionSnapshots[reactionType] ?: snapshot
        // Any type other than "favorite" is treated as a like.
        val updated = if (reactionType == "favorite") {
            snapshot.copy(
                favorited = desired,
                favoriteCount = CommunityViewModel.optimisticCountForContract(
                    count = baseline.favoriteCount,
                    currentActive = baseline.favorited,
                    desiredActive = desired
                ),
            )
        } else {
            snapshot.copy(
                liked = desired,
                likeCount = CommunityViewModel.optimisticCountForContract(
                    count = baseline.likeCount,
                    currentActive = baseline.liked,
                    desiredActive = desired
                ),
            )
        }
        _state.value = _state.value.copy(
            post = updated,
            syncingAction = reactionType,
            feedback = feedback,
        )
        CommunityPostUpdates.publish(updated)
    }

    /**
     * Follows or unfollows the post's author with the same optimistic pattern as reactions;
     * without a token it stores "follow" as the pending action.
     */
    fun toggleFollow(token: String) {
        val snapshot = _state.value.post ?: return
        if (token.isBlank()) {
            _state.value = _state.value.copy(
                pendingAction = "follow",
                feedback = "登录后可以关注作者",
            )
            return
        }

        // Ids of zero or less count as missing; the request needs at least one of the two.
        val profileId = snapshot.author.profileId?.takeIf { it > 0 }
        val userId = snapshot.author.id?.takeIf { it > 0 }
        if (profileId == null && userId == null) {
            _state.value = _state.value.copy(feedback = "作者信息暂时不完整")
            return
        }

        // The optimistic post already shows any earlier unconfirmed tap, so a second tap flips
        // back.
        val desired = !snapshot.followed
        // Only the first unconfirmed tap saves the rollback snapshot.
        confirmedFollowSnapshot = confirmedFollowSnapshot ?: snapshot
        desiredFollowState = desired
        val optimisticPost = snapshot.copy(
            author = snapshot.author.copy(followed = desired),
            followed = desired,
        )
        _state.value = _state.value.copy(
            post = optimisticPost,
            syncingAction = "follow",
            feedback = if (desired) "关注中" else "取消关注中",
        )
        CommunityPostUpdates.publish(optimisticPost)

        // The flag is set inside the coroutine, so the check covers taps made after the loop has
        // started.
        if (!syncingFollow) {
            viewModelScope.launch {
                synchronizeFollowIntent(profileId = profileId, userId = userId, token = token)
            }
        }
    }

    // Sends the latest desired follow state until no newer intent is pending.
    private suspend fun synchronizeFollowIntent(profileId: Int?, userId: Int?, token: String) {
        // Loops like the reaction sync but tracks a single follow intent. Both author ids are
        // fixed for the whole loop.
        syncingFollow = true
        try {
            while (true) {
                val desired = desiredFollowState ?: break
                val snapshot = _state.value.post
                // Combines the post id, or 0 without a post, with a random UUID; the UUID makes
                // each attempt's id distinct.
                val operationId = "android-community-follow-${snapshot?.id ?: 0}-${UUID.randomUUID()}"
                runCatching {
                    AppGraph.api.setCommunityFollow(
                        profileId = profileId,
                        memberId = userId,
                        active = desired,
                        operationId = operationId,
                        token = token,
                    )
                }.fold(
                    onSuccess = { result ->
                        val operationMatches = result.operationId.isBlank() || result.operationId == operationId
                        if (result.active != desired || !operationMatches) {
                            // A reply with a different active value or operation id is not trusted
                            // and triggers rollback for this desire.
                            rollbackFollowIfLatest(
                                expected = desired,
                                feedback = "关注状态未确认，请稍后重试",
                            )
                        } else {
                            // Falls back to the saved snapshot when the post was cleared, so the
                            // confirmed value is still published.
                            val current = _state.value.post ?: confirmedFollowSnapshot
                            if (current != null) {
                                val confirmedPost = current.copy(
                                    author = current.author.copy(
                                        followed = result.active,
                                    ),
                                    followed = result.active,
                                )
                                CommunityPostUpdates.publish(confirmedPost)
                                // Clears the intent only if no newer tap changed it; otherwise the
                                // shown post is updated and the loop sends the newer value.
                                if (desiredFollowState == desired) {
                                    desiredFollowState = null
                                    confirmedFollowSnapshot = null
                                    _state.value = _state.value.copy(
                                        post = confirmedPost,
                                        syncingAction = "",
                                        pendingAction = "",
                                        feedback = if (desired) "已关注" else "已取消关注",
                                    )
                                } else {
                                    _state.value = _state.value.copy(post = confirmedPost)
                                }
                            }
                        }
                    },
                    onFailure = { error ->
                        rollbackFollowIfLatest(
                            expected = desired,
                            feedback = typedMessage(error, "关注失败，请稍后重试"),
                        )
                    },
                )
            }
        } finally {
            syncingFollow = false
            // A desire still set after the loop stops starts a fresh loop with the same author
            // ids.
            if (desiredFollowState != null) {
                viewModelScope.launch {
                    synchronizeFollowIntent(profileId = profileId, userId = userId, token = token)
                }
            }
        }
    }

    /**
     * Rolls back only when expected is still the latest follow desire, restoring and publishing
     * the pre-tap post.
     */
    private fun rollbackFollowIfLatest(expected: Boolean, feedback: String) {
        if (desiredFollowState != expected) return
        val confirmed = confirmedFollowSnapshot
        desiredFollowState = null
        confirmedFollowSnapshot = null
        if (confirmed != null) {
            _state.value = _state.value.copy(post = confirmed)
            CommunityPostUpdates.publish(confirmed)
        }
        _state.value = _state.value.copy(syncingAction = "", feedback = feedback)
    }

    /**
     * Posts a comment or reply while keeping a pending draft, so a retry of the same text and
     * parent reuses one operation id. Without a token it only stores the trimmed draft and
     * feedback.
     */
    fun submitComment(
        body: String,
        parentId: Int?,
        operationId: String,
        token: String,
        onSent: () -> Unit
    ) {
        val snapshot = _state.value.post ?: return
        if (token.isBlank()) {
            val loginOperationId = reusableCommentOperationId(
                postId = snapshot.id,
                body = body,
                parentId = parentId,
                proposedOperationId = operationId,
                pendingBody = _state.value.pendingCommentBody,
                pendingParentId = _state.value.pendingCommentParentId,
                pendingOperationId = _state.value.pendingCommentOperationId,
            )
            _state.value = _state.value.copy(
                pendingAction = "comment",
                feedback = if (parentId == null) "登录后可以发表评论" else "登录后可以回复评论",
                pendingCommentBody = body.trim(),
                pendingCommentParentId = parentId ?: 0,
                pendingCommentOperationId = loginOperationId,
            )
            return
        }
        // The blank check happens after the token check, so a logged-out user's empty draft is
        // still stored as pending.
        val normalizedBody = body.trim()
        if (normalizedBody.isBlank()) {
            _state.value = _state.value.copy(feedback = "先写一点想法")
            return
        }
        // Reuses a matching pending operation id, so a resubmission after login or after an
        // unclear failure carries the id of the first try.
        val stableOperationId = reusableCommentOperationId(
            postId = snapshot.id,
            body = body,
            parentId = parentId,
            proposedOperationId = operationId,
            pendingBody = _state.value.pendingCommentBody,
            pendingParentId = _state.value.pendingCommentParentId,
            pendingOperationId = _state.value.pendingCommentOperationId,
        )

        // The draft is saved as pending before the request, so it survives if the outcome turns
        // out unclear.
        viewModelScope.launch {
            _state.value = _state.value.copy(
                submittingComment = true,
                feedback = "",
                pendingAction = "comment",
                pendingCommentBody = normalizedBody,
                pendingCommentParentId = parentId ?: 0,
                pendingCommentOperationId = stableOperationId,
            )
            runCatching {
                AppGraph.api.createCommunityComment(
                    postId = snapshot.id,
                    body = body,
                    parentId = parentId,
                    operationId = stableOperationId,
                    token = token,
                )
            }
                .onSuccess { commentResult ->
                    if (
                        (commentResult.articleId > 0 && commentResult.articleId != snapshot.id) ||
                        (commentResult.operationId.isNotBlank() && commentResult.operationId != stableOperationId)
                    ) {
                        // A reply naming another post or another operation id is treated as
                        // unconfirmed; the pending draft is kept and onSent is not called.
                        _state.value = _state.value.copy(
                            submittingComment = false,
                            feedback = "评论状态未确认，请稍后重试",
                        )
                        return@launch
                    }
                    // The caller hears of the send before the list refresh, which can itself fail
                    // without undoing the send.
                    onSent()
                    refreshCommentsAfterComment(
                        snapshot = snapshot,
                        token = token,
                        feedback = commentResult.message.ifBlank { "已提交，正在确认" },
                        submittedBody = normalizedBody,
                        submittedParentId = parentId,
                        submittedOperationId = stableOperationId,
                        keepPendingWhenUnconfirmed = true,
                    )
                }
                .onFailure {
                    // Rate limits, server errors and timeouts leave the outcome unknown, so
                    // comments are reloaded to check for the comment. Any other error clears the
                    // pending draft.
                    if (isUnknownCommentResult(it)) {
                        refreshCommentsAfterComment(
                            snapshot = snapshot,
                            token = token,
                            feedback = "评论状态正在确认，请刷新查看",
                            submittedBody = normalizedBody,
                            submittedParentId = parentId,
                            submittedOperationId = stableOperationId,
                            keepPendingWhenUnconfirmed = true,
                        )
                    } else {
                        _state.value = _state.value.copy(
                            submittingComment = false,
                            feedback = typedMessage(it, "评论失败，请稍后重试"),
                            pendingAction = "",
                            pendingCommentBody = "",
                            pendingCommentParentId = 0,
                            pendingCommentOperationId = "",
                        )
                    }
                }
        }
    }

    /**
     * Opens a private conversation with the author. A missing or non-positive author id is checked
     * before the token, so it blocks messaging even for logged-out users.
     */
    fun openAuthorMessage(token: String, onOpen: (AccountConversation) -> Unit) {
        val snapshot = _state.value.post ?: return
        val recipientId = snapshot.author.id?.takeIf { it > 0 }
        if (recipientId == null) {
            _state.value = _state.value.copy(feedback = "作者账号正在关联中，暂时不能私信。")
            return
        }
        if (token.isBlank()) {
            _state.value = _state.value.copy(
                pendingAction = "message",
                feedback = "登录后即可给作者发私信",
            )
            return
        }

        viewModelScope.launch {
            _state.value = _state.value.copy(feedback = "", openingMessage = true)
            runCatching { AppGraph.api.createConversation(recipientMemberId = recipientId, token = token) }
                .onSuccess { conversation ->
                    _state.value = _state.value.copy(
                        openingMessage = false,
                        feedback = "已打开私信",
                        pendingAction = "",
                    )
                    onOpen(conversation)
                }
                .onFailure {
                    _state.value = _state.value.copy(
                        openingMessage = false,
                        feedback = typedMessage(it, "私信暂时打不开，请稍后重试"),
                    )
                }
        }
    }

    /**
     * Reloads the first comment page after a send and clears the pending draft only when the new
     * comment shows up in it. A failed reload keeps the current list, cursor and post comment
     * count and counts the comment as not found.
     */
    private suspend fun refreshCommentsAfterComment(
        snapshot: CommunityPost,
        token: String,
        feedback: String,
        submittedBody: String,
        submittedParentId: Int?,
        submittedOperationId: String,
        keepPendingWhenUnconfirmed: Boolean,
    ) {
        val refreshedPayload = runCatching {
            AppGraph.api.communityComments(
                postId = snapshot.id,
                token = token,
            )
        }.getOrNull()

        // The server total wins; without a reload the total stays at the snapshot's count.
        val commentTotal = refreshedPayload?.totalCount ?: snapshot.commentCount
        // Prefers the shown post when it is still the same post, so reaction or follow changes
        // made meanwhile are not overwritten.
        val optimisticPost = (_state.value.post?.takeIf { it.id == snapshot.id } ?: snapshot)
            .copy(commentCount = commentTotal)
        val refreshedItems = refreshedPayload?.items.orEmpty()
        val submissionAppeared = refreshedItems.any {
            commentMatchesPendingSubmission(it, submittedBody, submittedParentId, submittedOperationId)
        }
        // Example: keepPendingWhenUnconfirmed true and no matching comment keeps pendingAction
        // "comment" and the draft fields for a later retry.
        val shouldKeepPending = keepPendingWhenUnconfirmed && !submissionAppeared
        CommunityPostUpdates.publish(optimisticPost)
        _state.value = _state.value.copy(
            post = optimisticPost,
            comments = refreshedPayload?.items ?: _state.value.comments,
            commentTotal = commentTotal,
            commentsNextCursor = refreshedPayload?.nextCursor ?: _state.value.commentsNextCursor,
            submittingComment = false,
            pendingAction = if (shouldKeepPending) "comment" else "",
            feedback = feedback,
            pendingCommentBody = if (shouldKeepPending) _state.value.pendingCommentBody else "",
            pendingCommentParentId = if (shouldKeepPending) _state.value.pendingCommentParentId else 0,
            pendingCommentOperationId = if (shouldKeepPending) {
                _state.value.pendingCommentOperationId
            } else {
                ""
            },
        )
    }

    /**
     * Replays a follow, like or favorite stored while logged out; other pending actions are left
     * as they are.
     */
    fun resumePendingAction(token: String) {
        if (token.isBlank()) return
        when (_state.value.pendingAction) {
            "follow" -> toggleFollow(token)
            "like", "favorite" -> toggleReaction(_state.value.pendingAction, token)
        }
    }

    /**
     * Maps by HTTP status when the error carries one, otherwise by message text, using the
     * fallback when the message is null.
     */
    private fun typedMessage(error: Throwable, fallback: String): String {
        val statusCode = (error as? ApiHttpException)?.statusCode
        return typedMessageForContract(statusCode, error.message ?: fallback)
    }

    /**
     * True for errors where the server may have stored the comment anyway: 429, 500, 502, 503 and
     * 504, or a message mentioning a timeout.
     */
    private fun isUnknownCommentResult(error: Throwable): Boolean {
        val statusCode = (error as? ApiHttpException)?.statusCode
        return statusCode == 429 ||
            statusCode == 500 ||
            statusCode == 502 ||
            statusCode == 503 ||
            statusCode == 504 ||
            error.message.orEmpty().contains("timeout", ignoreCase = true) ||
            error.message.orEmpty().contains("timed out", ignoreCase = true)
    }

    /**
     * Matches by operation id when one is given and by trimmed body plus parent otherwise; both
     * require the comment to be the user's own. Replies are searched recursively, with a null
     * parent treated as 0.
     */
    private fun commentMatchesPendingSubmission(
        comment: CommunityComment,
        body: String,
        parentId: Int?,
        operationId: String,
    ): Boolean {
        val normalizedBody = body.trim()
        val normalizedParentId = parentId ?: 0
        if (operationId.isNotBlank()) {
            if (comment.operationId == operationId && comment.isOwnComment) {
                return true
            }
        } else {
            if (
                comment.body.trim() == normalizedBody &&
                comment.parentId == normalizedParentId &&
                comment.isOwnComment
            ) {
                return true
            }
        }
        return comment.replies.any {
            commentMatchesPendingSubmission(it, normalizedBody, normalizedParentId, operationId)
        }
    }

    companion object {
        /**
         * Builds a "android-community-comment-" id from the post id, the parent id or 0, and a
         * random UUID.
         */
        fun newCommentOperationId(postId: Int, parentId: Int?): String =
            "android-community-comment-$postId-${parentId ?: 0}-${UUID.randomUUID()}"

        fun reusableCommentOperationId(
            postId: Int,
            body: String,
            parentId: Int?,
            proposedOperationId: String,
            pendingBody: String,
            pendingParentId: Int,
            pendingOperationId: String,
        ): String {
            val normalizedBody = body.trim()
            val normalizedParentId = parentId ?: 0
            // Example: pending "hi", parent 0, id X; resubmitting " hi " with a null parent
            // normalizes to "hi" and 0, so X is reused. A changed body falls through to the
            // proposed id, then to a new one.
            return when {
                pendingOperationId.isNotBlank() &&
                    pendingBody == normalizedBody &&
                    pendingParentId == normalizedParentId -> pendingOperationId
                proposedOperationId.isNotBlank() -> proposedOperationId
                else -> newCommentOperationId(postId, parentId)
            }
        }

        /**
         * True when any id appears on both pages; duplicates within a single list do not count.
         */
        fun hasDuplicateCommentPageIds(existingIds: List<Int>, nextPageIds: List<Int>): Boolean =
            existingIds.toSet().intersect(nextPageIds.toSet()).isNotEmpty()

        /**
         * Example: 10 replies with 4 loaded gives 6; more loaded than reported gives 0, never a
         * negative count.
         */
        fun hiddenReplyCountForContract(replyCount: Int, loadedReplies: Int): Int =
            (replyCount - loadedReplies).coerceAtLeast(0)

        /**
         * Counts loaded replies beyond the first three, e.g. 5 gives 2, and never goes below 0.
         */
        fun localExpandableReplyCountForContract(loadedReplies: Int): Int =
            (loadedReplies - 3).coerceAtLeast(0)

        /**
         * Locally loaded replies take priority over the remote hidden count; with neither it
         * returns an empty string.
         */
        fun replyExpansionTextForContract(
            expanded: Boolean,
            localExpandableReplies: Int,
            remoteHiddenReplies: Int,
        ): String = when {
            localExpandableReplies > 0 && expanded -> "收起回复"
            localExpandableReplies > 0 -> "展开 $localExpandableReplies 条回复"
            remoteHiddenReplies > 0 -> "还有 $remoteHiddenReplies 条回复未展开"
            else -> ""
        }

        /**
         * Same precedence as replyExpansionTextForContract, returning longer descriptive text.
         */
        fun replyExpansionDescriptionForContract(
            expanded: Boolean,
            localExpandableReplies: Int,
            remoteHiddenReplies: Int,
        ): String = when {
            localExpandableReplies > 0 && expanded -> "收起已展开的回复"
            localExpandableReplies > 0 -> "展开 $localExpandableReplies 条已加载回复"
            remoteHiddenReplies > 0 -> "还有 $remoteHiddenReplies 条回复等待加载"
            else -> ""
        }

        /**
         * Matches numbers and words anywhere in the message in order, so the first rule wins.
         * Example: "HTTP 503 timeout" maps to the service text, not the timeout text.
         */
        fun typedMessageForContract(message: String): String = when {
            message.contains("401") || message.contains("403") -> "登录状态需要刷新"
            message.contains("404") || message.contains("not found", ignoreCase = true) -> "内容已下架或暂时不可见"
            message.contains("409") -> "状态正在确认，请稍后刷新"
            message.contains("429") -> "操作太频繁，请稍后再试"
            message.contains("500") || message.contains("502") || message.contains("503") || message.contains("504") -> "服务暂时不可用，请稍后重试"
            message.contains("timeout", ignoreCase = true) || message.contains("timed out", ignoreCase = true) -> "网络开小差了，点这里重试"
            else -> message
        }

        /**
         * Known status codes map directly; a null or other code falls back to text matching.
         */
        fun typedMessageForContract(statusCode: Int?, message: String): String = when (statusCode) {
            401, 403 -> "登录状态需要刷新"
            404 -> "内容已下架或暂时不可见"
            409 -> "状态正在确认，请稍后刷新"
            429 -> "操作太频繁，请稍后再试"
            500, 502, 503, 504 -> "服务暂时不可用，请稍后重试"
            else -> typedMessageForContract(message)
        }

        /**
         * 12 seconds, used only for the first comment request in load.
         */
        private const val COMMENT_LOAD_TIMEOUT_MILLIS = 12_000L
    }
}
