package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CommunityComment

@Composable
fun CommentRow(
    comment: CommunityComment,
    depth: Int,
    onReply: (CommunityComment) -> Unit,
) {
    // Indent grows 18dp per nesting level but is capped at depth 2: depth 0 gives 16dp, 1 gives
    // 34dp, 2 and deeper give 52dp. The outer padding comes before background, so the indent sits
    // outside the rounded card and the inner 10dp padding sits inside it.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = (16 + 18 * depth.coerceAtMost(2)).dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            .background(if (depth == 0) Color.White else MjbSurfaceSubtle, RoundedCornerShape(10.dp))
            .padding(10.dp)
            .testTag("community-comment-row-${comment.id}"),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CommentAuthorAvatar(comment)
            // A blank author name falls back to a default display name.
            Text(
                text = comment.author.name.ifBlank { "美甲帮用户" },
                modifier = Modifier.padding(start = 8.dp).weight(1f),
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
            if (comment.publishedText.isNotBlank()) {
                Text(
                    text = comment.publishedText,
                    color = MjbMuted,
                    style = MjbType.caption,
                )
            }
            // The review badge appears only when the state is exactly "pending".
            if (comment.state == "pending") {
                Text(
                    text = "审核中",
                    modifier = Modifier.padding(start = 8.dp),
                    color = MjbBrandAction,
                    style = MjbType.caption,
                )
            }
        }

        Text(
            text = comment.body,
            modifier = Modifier.padding(top = 6.dp),
            color = MjbText,
            style = MjbType.label.copy(fontWeight = FontWeight.Normal),
        )

        Text(
            text = "回复",
            modifier = Modifier
                .padding(top = 6.dp)
                .clickable { onReply(comment) }
                .testTag("community-comment-reply-action-${comment.id}"),
            color = MjbBrandAction,
            style = MjbType.caption,
        )

        // Expansion resets whenever the comment or its loaded reply count changes.
        var expanded by remember(comment.id, comment.replies.size) { mutableStateOf(false) }
        val localExpandableReplyCount = CommunityPostDetailViewModel.localExpandableReplyCountForContract(comment.replies.size)
        // Only the first three loaded replies are shown until the row is expanded.
        val visibleReplies = if (expanded) comment.replies else comment.replies.take(3)
        // Each visible reply is drawn by this same composable one level deeper, so nested replies
        // show their own collapse controls.
        visibleReplies.forEach { reply -> CommentRow(reply, depth + 1, onReply) }
        val hiddenReplyCount = CommunityPostDetailViewModel.hiddenReplyCountForContract(comment.replyCount, comment.replies.size)
        val expansionText = CommunityPostDetailViewModel.replyExpansionTextForContract(expanded, localExpandableReplyCount, hiddenReplyCount)
        // A blank expansion text means nothing is hidden, so no row is added.
        if (expansionText.isNotBlank()) {
            // The label only toggles when there are loaded replies beyond the first three;
            // otherwise it is shown but not clickable.
            val canExpandLocalReplies = localExpandableReplyCount > 0
            Text(
                text = expansionText,
                modifier = Modifier
                    .padding(top = 6.dp)
                    .semantics {
                        // The description is built from the same counts and state as the label, so
                        // screen readers hear whether tapping does anything.
                        contentDescription = CommunityPostDetailViewModel.replyExpansionContentDescriptionForContract(
                            localExpandableReplyCount = localExpandableReplyCount,
                            hiddenReplyCount = hiddenReplyCount,
                            canExpandLocalReplies = canExpandLocalReplies,
                            expanded = expanded,
                        )
                    }
                    .clickable(enabled = canExpandLocalReplies) { expanded = !expanded }
                    .testTag("community-comment-hidden-replies-${comment.id}"),
                color = MjbMuted,
                style = MjbType.caption,
            )
        }
    }
}
