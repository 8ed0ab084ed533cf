/*
 * Renders the footer of the private conversations list and connects its load-more action to
 * paging. The footer shows the current loading, error, end-reached and cursor states. Its callback
 * hands those same state holders, plus the conversation list, to loadMoreConversations inside a
 * coroutine on the given scope.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The LazyItemScope receiver is unused; it only limits calls to lazy list item content.
 */
@Suppress("UnusedReceiverParameter")
@Composable
internal fun LazyItemScope.ConversationsFooterItem(
    scope: CoroutineScope,
    session: SessionStore,
    conversationsLoadingMore: MutableState<Boolean>,
    conversationsMoreError: MutableState<String>,
    conversationsEndReached: MutableState<Boolean>,
    conversationCursor: MutableState<String>,
    conversations: MutableState<List<AccountConversation>>,
) {
    // hasCursor is false for an empty or whitespace-only cursor. The load-more callback is rebuilt
    // only when scope or session changes.
    AccountMessagesPaginationFooter(
        testTag = "account-messages-private-pagination",
        loadingMore = conversationsLoadingMore.value,
        loadMoreError = conversationsMoreError.value,
        endReached = conversationsEndReached.value,
        hasCursor = conversationCursor.value.isNotBlank(),
        onLoadMore = remember<() -> Unit>(scope, session) {
            {
                scope.launch {
                    loadMoreConversations(
                        session = session,
                        cursorState = conversationCursor,
                        loadingMoreState = conversationsLoadingMore,
                        errorState = conversationsMoreError,
                        targetState = conversations,
                        endReachedState = conversationsEndReached,
                    )
                }
            }
        },
    )
}
