/*
 * Holds one immutable snapshot of a gallery detail screen: the item, its author's profile and
 * works, comments with a total, separate cursors and loading flags for first and later pages, and
 * strings for errors, feedback and pending actions or comments.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.CommunityComment
import cn.lorroro.android.core.model.GalleryAuthorProfile
import cn.lorroro.android.core.model.GalleryItem

/**
 * Every field has a default, so the no-argument constructor gives a state with no item or profile,
 * empty lists, false flags and empty strings; changes are made by copying it.
 */
data class GalleryDetailUiState(
    val item: GalleryItem? = null,
    val profile: GalleryAuthorProfile? = null,
    val authorItems: List<GalleryItem> = emptyList(),
    val authorNextCursor: String = "",
    val comments: List<CommunityComment> = emptyList(),
    val commentTotal: Int = 0,
    val commentsNextCursor: String = "",
    val loadingAuthor: Boolean = false,
    val loadingMoreAuthor: Boolean = false,
    val loadingComments: Boolean = false,
    val loadingMoreComments: Boolean = false,
    val syncingAction: String = "",
    val submittingComment: Boolean = false,
    val openingMessage: Boolean = false,
    val error: String = "",
    val feedback: String = "",
    val pendingAction: String = "",
    val pendingCommentBody: String = "",
    val pendingCommentOperationId: String = "",
)
