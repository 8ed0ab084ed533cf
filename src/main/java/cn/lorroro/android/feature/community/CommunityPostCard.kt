/*
 * Draws one feed post as a single clickable column: a cover box of fixed aspect ratio, the title,
 * then a row with the author and a like toggle. A blank cover falls back to the first media URL,
 * and a blank title falls back to the body. The like row's icon, tint and spoken label all follow
 * post.liked. The like row has its own click handler, separate from the card's onClick.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.CommunityPost
import coil.compose.AsyncImage

/**
 * One post in a feed: its cover, title, author and like count. A tap opens the post; the like
 * button calls onLike and is off while a like of this post is syncing. Compact cards keep the
 * title to one line. The card has no delete action, so showDeleteButton draws nothing.
 */
@Composable
fun CommunityPostCard(
    post: CommunityPost,
    onClick: () -> Unit,
    onLike: () -> Unit,
    compact: Boolean = false,
    showDeleteButton: Boolean = false,
    likeSyncing: Boolean = false,
    cardAspectRatio: Float = 0.75f,
) {
    // The cover falls back to the first media URL, then to a blank string. For example, coverUrl
    // blank with mediaUrls [a, b] gives a. With no media the box stays an empty tinted area,
    // because of the isNotBlank check below.
    val cover = post.coverUrl.ifBlank { post.mediaUrls.firstOrNull().orEmpty() }
    // The same text also serves as the cover image's content description.
    val title = post.title.ifBlank { post.body }
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag("community-post-card-${post.id}"),
    ) {
        // The box takes the cover's space at cardAspectRatio (width over height) even before an
        // image loads, or when there is none, so the card's height never depends on loading. With
        // 0.75, a 300 dp wide card gets a 400 dp tall cover.
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(cardAspectRatio)
                .background(MjbSurfaceSubtle),
        ) {
            // A blank cover makes no image request, and the subtle background shows alone.
            if (cover.isNotBlank()) {
                // Crop fills the box at its ratio and cuts off what overflows instead of
                // letterboxing.
                AsyncImage(
                    model = cover,
                    contentDescription = title,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        Text(
            title,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            color = MjbText,
            style = MjbType.body,
            maxLines = if (compact) 1 else 2,
            overflow = TextOverflow.Ellipsis,
        )
        Row(
            Modifier.padding(start = 8.dp, end = 4.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar has a null description because the author's name follows as text. The
            // tinted circle shows behind it until an image is drawn.
            AsyncImage(
                model = post.author.avatarUrl,
                contentDescription = null,
                modifier = Modifier.size(18.dp).clip(CircleShape).background(MjbSurfaceSubtle),
            )
            // weight(1f) gives the name whatever width the like row leaves. A long name is then
            // cut with an ellipsis instead of pushing the like count off the row.
            Text(
                post.author.name,
                modifier = Modifier.weight(1f).padding(start = 4.dp),
                color = MjbMuted,
                style = MjbType.caption,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // While likeSyncing is true this row takes no clicks, so a second like of the same
            // post can't be sent before the first finishes syncing.
            Row(
                Modifier
                    .clickable(enabled = !likeSyncing, onClick = onLike)
                    .semantics {
                        // The spoken label pairs the action a tap would take with the current
                        // count. A liked post with 12 likes reads as the un-like label followed by
                        // 12.
                        contentDescription = if (post.liked) "取消点赞${post.likeCount}" else "点赞${post.likeCount}"
                        role = Role.Button
                    }
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon's own description is null because the row's semantics above already
                // name the action.
                Icon(
                    painterResource(if (post.liked) R.drawable.ic_common_favorites_on else R.drawable.ic_common_favorites),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (post.liked) MjbBrandAccent else MjbMuted,
                )
                Spacer(Modifier.size(2.dp))
                Text(post.likeCount.toString(), color = MjbMuted, style = MjbType.caption)
            }
        }
    }
}
