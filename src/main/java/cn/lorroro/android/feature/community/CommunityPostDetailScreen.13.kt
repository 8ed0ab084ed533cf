package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.model.CommunityComment

import coil.compose.SubcomposeAsyncImage

// Avatar of a comment's author with its initial-letter fallback,
// along with the reply-expansion semantics used by the comment row.
private fun SemanticsPropertyReceiver.replyExpansionSemantics(
    expanded: Boolean,
    threadTotalCount: Int,
    loadedReplyCount: Int,
    canToggleReplies: Boolean,
) {
    contentDescription = CommunityPostDetailViewModel.replyExpansionDescriptionForContract(
        expanded,
        threadTotalCount,
        loadedReplyCount,
    )
    // The button role is set only when replies can be toggled, so a row that cannot expand is not
    // announced as a button.
    if (canToggleReplies) role = Role.Button
}

@Composable
private fun CommentAuthorAvatar(
    comment: CommunityComment,
) {
    // Blank names get a generic label, used for both the image description and the initial.
    val authorName = comment.author.name.ifBlank { "美甲帮用户" }
    // Clipping comes before the background so the pink fill and the image stay circular.
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(MjbSoftPink)
            .testTag("community-comment-avatar-state-${comment.id}"),
        contentAlignment = Alignment.TopStart,
    ) {
        // A blank URL skips the image request and shows the fallback directly.
        if (comment.author.avatarUrl.isBlank()) {
            CommentAuthorAvatarFallback(authorName, comment.id)
        } else {
            // Loading and error both show the initial-letter fallback, so the circle is never
            // empty while the image fetches or after it fails.
            SubcomposeAsyncImage(
                model = comment.author.avatarUrl,
                contentDescription = authorName,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                loading = { CommentAuthorAvatarFallback(authorName, comment.id) },
                error = { CommentAuthorAvatarFallback(authorName, comment.id) },
            )
        }
    }
}

@Composable
private fun CommentAuthorAvatarFallback(
    authorName: String,
    commentId: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSoftPink),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = authorName.trim().take(1).ifBlank { "美" },
            color = MjbBrandOnSoft,
            style = MjbType.labelSmall.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier.testTag("community-comment-avatar-fallback-$commentId"),
        )
    }
}
