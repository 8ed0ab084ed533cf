/*
 * Renders one post as a compact card, wrapping the open and like callbacks in action objects and
 * showing the like as syncing while the post's id is in the state's syncing set.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun CommunityPostItem(
    post: CommunityPost,
    onOpenPost: (Int) -> Unit,
    session: SessionStore,
    onLoginPostAction: (Int, String) -> Unit,
    model: CommunityViewModel,
    state: State<CommunityUiState>
) {
    val openPost = remember(onOpenPost, post) { OpenPostAction(onOpenPost, post) }
    // Keyed on every captured input, so a new post, session, callback or model builds a fresh
    // action instead of keeping a stale one.
    val likePost = remember(session, onLoginPostAction, post, model) { LikePostAction(session, onLoginPostAction, post, model) }
    CommunityPostCard(
        post = post,
        onClick = openPost,
        onLike = likePost,
        compact = true,
        likeSyncing = state.value.syncingLikePostIds.contains(post.id)
    )
}
