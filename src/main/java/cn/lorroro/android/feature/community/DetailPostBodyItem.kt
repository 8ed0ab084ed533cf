/*
 * Renders the post body and opens a media preview on an image tap by writing a new preview state
 * into the shared MutableState.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.CommunityPost

@Composable
internal fun LazyItemScope.DetailPostBodyItem(
    post: CommunityPost,
    mediaPreview: MutableState<CommunityMediaPreviewState?>,
) {
    // A blank post title falls back to a fixed default preview title.
    DetailPostBody(post = post, onMediaClick = { urls, index ->
        mediaPreview.value = CommunityMediaPreviewState(
            imageUrls = urls,
            initialIndex = index,
            title = post.title.ifBlank { "美甲分享" },
        )
    })
}
