/*
 * Renders the related-posts section from the current state's relatedItems and passes onOpenPost
 * through for taps.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.RelatedPostsItem(
    onOpenPost: (Int) -> Unit,
    state: State<CommunityPostDetailUiState>,
) {
    RelatedPostsSection(posts = state.value.relatedItems, onOpenPost = onOpenPost)
}
