package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.model.CommunityPost
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay

private fun relatedPostsExpandedValue(state: MutableState<Boolean>): Boolean = state.value

private fun setRelatedPostsExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun relatedPostClick(onRelatedPostClick: (String) -> Unit, post: CommunityPost) {
    onRelatedPostClick(post.id)
}

private fun relatedExpansionSemantics(
    hiddenCount: Int,
    expanded: MutableState<Boolean>,
    properties: SemanticsPropertyReceiver
) {
    properties.contentDescription = relatedExpansionDescriptionForContract(relatedPostsExpandedValue(expanded), hiddenCount)
    properties.role = Role.Button
}

/**
 * Blank titles and author names fall back to fixed wording so the spoken label is never left
 * incomplete.
 */
fun relatedPostCardDescriptionForContract(post: CommunityPost): String =
    "接着看：${post.title.ifBlank { "美甲分享" }}，作者${post.author.name.ifBlank { "美甲帮用户" }}，打开帖子"

/**
 * Hidden count is never negative: 9 posts with the default limit of 6 give 3, while 4 posts give
 * 0.
 */
fun relatedLocalHiddenCountForContract(total: Int, visibleLimit: Int = 6): Int =
    (total - visibleLimit).coerceAtLeast(0)

/**
 * An empty label is returned whenever nothing is hidden, expanded or not.
 */
fun relatedExpansionTextForContract(expanded: Boolean, hiddenCount: Int): String =
    if (hiddenCount <= 0) "" else if (expanded) "收起相关推荐" else "展开 $hiddenCount 条相关推荐"

fun relatedExpansionDescriptionForContract(expanded: Boolean, hiddenCount: Int): String =
    if (hiddenCount <= 0) "" else if (expanded) "收起已展开的相关推荐" else "展开 $hiddenCount 条已加载相关推荐"

@Composable
private fun RelatedPostThumbnail(post: CommunityPost, imageUrl: String) {
    // Keyed on imageUrl, so a new URL starts again with the loading message.
    var timedOut by remember(imageUrl) { mutableStateOf(false) }
    // Switch the loading placeholder to a timeout message after 12 seconds.
    LaunchedEffect(imageUrl) {
        // The effect restarts per URL, so the flag is cleared before the new 12-second wait.
        timedOut = false
        delay(12_000L)
        timedOut = true
    }
    // The timeout only changes the placeholder text; a late load still replaces it.
    SubcomposeAsyncImage(
        model = imageUrl,
        contentDescription = post.title,
        modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp))
            .testTag("community-related-image-state-${post.id}"),
        contentScale = ContentScale.Crop,
        loading = { DetailMediaPlaceholder(if (timedOut) "图片暂时加载不了" else "图片正在加载") },
        error = { DetailMediaPlaceholder("图片暂时加载不了") },
    )
}
