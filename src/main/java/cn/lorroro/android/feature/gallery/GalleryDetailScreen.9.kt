package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CommunityComment

// Accessors for the image viewer's visibility state.
private fun isViewerVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setViewerVisible(state: MutableState<Boolean>, v: Boolean) { state.value = v }

@Composable
internal fun GalleryImagePlaceholder(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = text, style = MjbType.body, color = MjbMuted)
    }
}

@Composable
internal fun GalleryCommentRow(comment: CommunityComment) {
    // Modifier order matters here: the first top padding sits outside the background, leaving a
    // 10dp gap between stacked comments, while the second padding insets the text inside the
    // rounded 8dp box.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .background(MjbSurfaceSubtle, RoundedCornerShape(8.dp))
            .padding(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank author name gets the same fallback for the avatar and the label, so both
            // always match. The tag includes the comment id to tell each row's avatar apart.
            GalleryDetailAvatar(
                comment.author.avatarUrl,
                comment.author.name.ifBlank { "美甲帮用户" },
                26,
                "gallery-comment-avatar-${comment.id}"
            )
            Text(
                text = comment.author.name.ifBlank { "美甲帮用户" },
                modifier = Modifier.padding(start = 8.dp),
                style = MjbType.body.copy(fontWeight = FontWeight.SemiBold),
                color = MjbText
            )
            // The weighted spacer takes all leftover width, pushing the pending badge to the row's
            // trailing edge.
            Spacer(Modifier.weight(1f))
            if (comment.state == "pending") {
                Text(text = "审核中", style = MjbType.caption, color = MjbBrandAction)
            }
        }
        Text(
            text = comment.body,
            modifier = Modifier.padding(top = 6.dp),
            style = MjbType.body,
            color = MjbText
        )
        // Skipped when blank, so no empty 4dp line appears.
        if (comment.publishedText.isNotBlank()) {
            Text(
                text = comment.publishedText,
                modifier = Modifier.padding(top = 4.dp),
                style = MjbType.labelSmall,
                color = MjbMuted
            )
        }
    }
}
