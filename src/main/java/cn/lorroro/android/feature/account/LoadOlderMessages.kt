/*
 * A private suspend wrapper that passes one conversation's older-message paging state straight to
 * loadOlder.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.DirectMessage
import cn.lorroro.android.core.network.SessionStore

private suspend fun loadOlderMessages(
    sessionStore: SessionStore,
    loadingOlder: MutableState<Boolean>,
    olderError: MutableState<String?>,
    conversation: AccountConversation,
    messages: MutableState<List<DirectMessage>>,
    nextCursor: MutableState<String?>,
    seenCursors: MutableState<Set<String>>,
    olderEndReached: MutableState<Boolean>,
) {
    // The argument order differs from this function's parameter list: nextCursor goes second,
    // ahead of the loading and error holders.
    loadOlder(sessionStore, nextCursor, loadingOlder, olderError, conversation, messages, seenCursors, olderEndReached)
}
