/*
 * Renders the post detail action bar as a lazy-list item and handles its three taps. Like and
 * favorite first check the session's customer token: if it is blank, they call onLogin with the
 * action name and empty or zero placeholders; otherwise they ask the view model to toggle that
 * reaction with the token. Comment taps scroll the shared list state to the comments section.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.DetailActionBarItem(
    post: CommunityPost,
    session: SessionStore,
    onLogin: (String, String, Int, String) -> Unit,
    model: CommunityPostDetailViewModel,
    state: State<CommunityPostDetailUiState>,
    globalFeedback: String,
    uiScope: CoroutineScope,
    listState: LazyListState,
) {
    val e = state.value
    // This is read from the state snapshot of this composition and passed on as the bar's selected
    // action.
    val syncingAction = e.syncingAction
    DetailActionBar(
        post = post,
        selectedAction = syncingAction,
        onLike = {
            if (session.customerToken.isBlank()) {
                onLogin("like", "", 0, "")
                // Returning here skips the toggle, so no reaction request is made without a token.
                return@DetailActionBar
            }
            model.toggleReaction("like", session.customerToken)
        },
        onFavorite = {
            if (session.customerToken.isBlank()) {
                onLogin("favorite", "", 0, "")
                return@DetailActionBar
            }
            model.toggleReaction("favorite", session.customerToken)
        },
        onComment = {
            // Scroll to the comments section, whose index depends on which sections precede it.
            val commentsIndex = communityCommentsSectionIndexForContract(state.value.relatedItems.isNotEmpty(), globalFeedback.isNotBlank())
            uiScope.launch {
                // animateScrollToItem suspends, so it runs in uiScope rather than directly in the
                // click lambda.
                listState.animateScrollToItem(commentsIndex)
            }
        },
    )
}
