/*
 * Renders the author header of a post detail list and gates its follow and message actions on
 * login. A blank customer token calls onLogin with the action name and placeholder values.
 * Otherwise the view model toggles the follow, or opens a conversation with the author and hands
 * it to onOpenConversation.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore

@Composable
fun LazyItemScope.DetailAuthorHeaderItem(
    post: CommunityPost,
    session: SessionStore,
    onLogin: (String, String, Int, String) -> Unit,
    model: CommunityPostDetailViewModel,
    onOpenConversation: (AccountConversation) -> Unit,
    state: State<CommunityPostDetailUiState>,
) {
    val e = state.value
    val syncingAction = e.syncingAction
    // Both flags come from this composition's state snapshot and go to the header unchanged.
    val openingMessage = e.openingMessage
    DetailAuthorHeader(
        post = post,
        syncingAction = syncingAction,
        openingMessage = openingMessage,
        onFollow = {
            if (session.customerToken.isBlank()) {
                onLogin("follow", "", 0, "")
                return@DetailAuthorHeader
            }
            model.toggleFollow(session.customerToken)
        },
        onMessage = {
            if (session.customerToken.isBlank()) {
                onLogin("message", "", 0, "")
                // This return stops here, so no conversation is opened without a token.
                return@DetailAuthorHeader
            }
            model.openAuthorMessage(session.customerToken, onOpenConversation)
        },
    )
}
