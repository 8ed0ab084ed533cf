/*
 * Runs the next-page load by passing the caller's paging state holders (cursor, loading flag,
 * error, list and end flag) straight to loadMoreConversations.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.network.SessionStore

suspend fun loadMoreConversationsAction(
  session: SessionStore,
  cursor: MutableState<String?>,
  loadingMore: MutableState<Boolean>,
  moreError: MutableState<String?>,
  conversations: MutableState<List<AccountConversation>>,
  endReached: MutableState<Boolean>
) {
  // Named arguments matter here: loadingMore and endReached are both Boolean states, so swapped
  // positions would still compile.
  loadMoreConversations(
    session = session,
    cursor = cursor,
    loadingMore = loadingMore,
    moreError = moreError,
    conversations = conversations,
    endReached = endReached
  )
}
