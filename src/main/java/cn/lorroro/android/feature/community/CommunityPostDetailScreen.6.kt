package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CommunityPost

@Composable
private fun DetailPostBody(
    post: CommunityPost,
    onMediaClick: (List<String>, Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Cover first, then the other media; trimmed, blanks dropped, duplicates removed.
        val mediaUrls = remember(post.id, post.coverUrl, post.mediaUrls) {
            // distinct() keeps the first occurrence, so a cover repeated in mediaUrls stays at
            // index 0. Example: cover "a", media [" a ", "", "b"] gives ["a", "b"], shown as "1/2"
            // and "2/2".
            buildList {
                add(post.coverUrl)
                addAll(post.mediaUrls)
            }.map(String::trim)
                .filter(String::isNotBlank)
                .distinct()
        }
        // The fallback also feeds the image content descriptions, so they never start with an
        // empty title.
        val title = post.title.ifBlank { "美甲分享" }
        // Indexes refer to the cleaned list, not post.mediaUrls. Test tags are 0-based while the
        // counter text is 1-based. With no media, nothing is drawn here and the title keeps its
        // 14.dp top gap.
        mediaUrls.forEachIndexed { index, mediaUrl ->
            DetailMediaImage(
                mediaUrl = mediaUrl,
                contentDescription = "$title 图片 ${index + 1}",
                positionText = "${index + 1}/${mediaUrls.size}",
                modifier = Modifier.padding(top = if (index == 0) 0.dp else 10.dp),
                imageTag = "community-detail-media-$index",
                counterTag = "community-detail-media-counter-$index",
                onClick = remember(mediaUrls, index, onMediaClick) {
                    { onMediaClick(mediaUrls, index) }
                },
            )
        }
        Text(
            text = title,
            modifier = Modifier.padding(top = 14.dp),
            color = MjbText,
            style = MjbType.display,
        )
        // Blank text is skipped entirely so no empty 8.dp gap is left.
        if (post.body.isNotBlank()) {
            Text(
                text = post.body,
                modifier = Modifier.padding(top = 8.dp),
                color = MjbText,
                lineHeight = 22.sp,
                style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Normal),
            )
        }
        if (post.publishedText.isNotBlank()) {
            Text(
                text = post.publishedText,
                modifier = Modifier.padding(top = 8.dp),
                color = MjbMuted,
                style = MjbType.caption,
            )
        }
    }
}
