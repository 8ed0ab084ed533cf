/*
 * Holds immutable state for a community post detail screen: the post and related posts, paged
 * comments, progress flags, error and feedback text, and a pending comment submission.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CommunityComment
import cn.lorroro.android.core.model.CommunityPost

/**
 * Defaults set only loading to true, leaving other fields empty, zero or false; copy() changes
 * individual fields.
 */
data class CommunityPostDetailUiState(
    val post: CommunityPost? = null,
    val relatedItems: List<CommunityPost> = emptyList(),
    val comments: List<CommunityComment> = emptyList(),
    val commentTotal: Int = 0,
    val commentsNextCursor: String = "",
    val loading: Boolean = true,
    val loadingComments: Boolean = false,
    val loadingMoreComments: Boolean = false,
    val commentsError: String = "",
    val syncingAction: String = "",
    val submittingComment: Boolean = false,
    val openingMessage: Boolean = false,
    val error: String = "",
    val feedback: String = "",
    val pendingAction: String = "",
    val pendingCommentBody: String = "",
    val pendingCommentParentId: Int = 0,
    val pendingCommentOperationId: String = ""
)
