package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CommunityPost

/**
 * Lists related posts, collapsed to the first 6 until the toggle is pressed; tapping a card passes
 * that post's id to onOpenPost.
 */
@Composable
fun RelatedPostsSection(
    posts: List<CommunityPost>,
    onOpenPost: (Int) -> Unit,
) {
    // The ids key the expanded state, so a reorder also collapses the list, but a change that
    // keeps the same ids does not.
    val postIds = posts.map { it.id }
    // Collapse again whenever the set of related posts changes.
    val expanded = remember(postIds) { mutableStateOf(false) }
    val hiddenCount = relatedLocalHiddenCountForContract(posts.size)
    // Expanding only reveals posts already in the list; nothing new is loaded.
    val visiblePosts = if (expanded.value) posts else posts.take(6)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("community-related-section"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "接着看",
            style = MjbType.subtitle,
            color = MjbText
        )
        visiblePosts.forEach { related ->
            val relatedCoverUrl = related.coverUrl.ifBlank {
                related.mediaUrls.firstOrNull().orEmpty()
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onOpenPost(related.id) }
                    .semantics {
                        contentDescription = relatedPostCardDescriptionForContract(related)
                        role = Role.Button
                    }
                    .testTag("community-related-card-${related.id}")
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty or blank URL from the fallback gets the fixed 64dp placeholder instead
                // of a thumbnail.
                if (relatedCoverUrl.isNotBlank()) {
                    RelatedPostThumbnail(related, relatedCoverUrl)
                } else {
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .testTag("community-related-image-state-${related.id}"),
                        contentAlignment = Alignment.Center
                    ) {
                        DetailMediaPlaceholder("图片整理中")
                    }
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp)
                ) {
                    Text(
                        text = related.title.ifBlank { "美甲分享" },
                        maxLines = 2,
                        style = MjbType.label,
                        color = MjbText
                    )
                    Text(
                        text = related.author.name,
                        modifier = Modifier.padding(top = 4.dp),
                        style = MjbType.caption,
                        color = MjbMuted
                    )
                }
            }
        }
        // With nothing hidden the toggle is left out entirely.
        if (hiddenCount > 0) {
            Text(
                text = relatedExpansionTextForContract(expanded.value, hiddenCount),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .clickable { expanded.value = !expanded.value }
                    .semantics {
                        // The description reads expanded.value, so it matches the visible text
                        // after each toggle.
                        contentDescription = if (expanded.value) {
                            "收起相关图文，显示前 6 个本地已加载相关图文"
                        } else {
                            "展开相关图文，展开后显示 $hiddenCount 个本地已加载内容，不触发联网"
                        }
                        role = Role.Button
                    }
                    .testTag("community-related-expand-toggle")
                    .padding(horizontal = 14.dp, vertical = 9.dp),
                style = MjbType.label,
                color = MjbBrandAction
            )
        }
    }
}
