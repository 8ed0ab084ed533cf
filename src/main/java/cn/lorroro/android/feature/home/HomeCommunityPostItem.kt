/*
 * Draws one community post as a card in the home feed. Tapping the card opens the post by its id.
 * Liking sends a signed-out user to the login handler and otherwise toggles the like through the
 * view model.
 */
package cn.lorroro.android.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.feature.community.CommunityPostCard

@Composable
internal fun HomeCommunityPostItem(
    post: CommunityPost,
    onOpenPost: (Int) -> Unit,
    session: SessionStore,
    onLoginPostAction: (Int, String) -> Unit,
    model: HomeViewModel,
    state: State<HomeUiState>
) {
    val onOpen = remember(onOpenPost, post) { { onOpenPost(post.id) } }
    val onLike = remember(session, onLoginPostAction, post, model) {
        {
            // A blank token counts as signed out, so the post id and the action name go to the
            // login handler instead.
            if (session.customerToken.isBlank()) {
                onLoginPostAction(post.id, "like")
            } else {
                model.toggleLike(post, session.customerToken)
            }
        }
    }
    CommunityPostCard(
        post = post,
        onClick = onOpen,
        onLike = onLike,
        showDeleteButton = true,
        likeSyncing = state.value.syncingLikePostIds.contains(post.id),
        cardAspectRatio = 1.75f
    )
}
