/*
 * Sends one direct message, then reads the conversation back to decide what the user sees. Without
 * a usable token it sets a login error and calls onLogin. Otherwise it marks the send pending,
 * calls the API, refreshes, and checks the readback for the client message id. Pending id and body
 * are cleared only when confirmed.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.DirectMessage
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

internal suspend fun performDirectMessageSend(
    session: SessionStore,
    onLogin: () -> Unit,
    body: String,
    error: MutableState<String>,
    pendingMessageBody: MutableState<String>,
    pendingClientMessageId: MutableState<String>,
    sending: MutableState<Boolean>,
    sendStatus: MutableState<String>,
    conversation: AccountConversation,
    loading: MutableState<Boolean>,
    olderError: MutableState<String>,
    messages: MutableState<List<DirectMessage>>,
    nextCursor: MutableState<String>,
    seenCursors: MutableState<Set<String>>,
    endReached: MutableState<Boolean>,
    draft: MutableState<String>,
) {
    val customerToken = session.customerToken
    // A failing token returns here before any pending state or network call, so sending is never
    // set.
    if (!accountMessagesCanLoadForContract(customerToken)) {
        error.value = directMessageConsumerMessageForContract(
            ApiHttpException(401),
            "消息发送失败",
            "发送私信",
        )
        onLogin()
        return
    }

    // The id is chosen from the new body and the stored pending body and id, and it is saved
    // before the call so a later attempt can see it.
    val pendingClientMessageIdValue = directMessageOperationIdForRetry(
        body = body,
        pendingBody = pendingMessageBody.value,
        pendingOperationId = pendingClientMessageId.value,
    )
    pendingClientMessageId.value = pendingClientMessageIdValue
    pendingMessageBody.value = body
    sending.value = true
    sendStatus.value = directMessagePendingStatusForContract()

    // runCatching captures any throw from the call, so the readback below still runs and sending
    // is reset afterwards.
    val result = runCatching {
        AppGraph.api.sendDirectMessage(
            conversationId = conversation.id,
            message = body,
            token = customerToken,
            clientMessageId = pendingClientMessageIdValue,
        )
    }
    // Read the conversation back to confirm whether the message arrived.
    val refreshed = refreshDirectMessages(session, loading, error, olderError, conversation, messages, nextCursor, seenCursors, endReached)
    // A null refresh counts as an empty list here, while refreshed != null separately tells the
    // status whether the readback worked.
    val confirmed = directMessageConfirmedByReadbackForContract(refreshed.orEmpty(), pendingClientMessageIdValue)
    result.onSuccess {
        draft.value = directMessageDraftAfterSendForContract(draft.value, confirmed)
        if (confirmed) {
            pendingClientMessageId.value = ""
            pendingMessageBody.value = ""
        }
        sendStatus.value = directMessageSendStatusForContract(confirmed, refreshed != null)
    }.onFailure {
        draft.value = directMessageDraftAfterSendForContract(draft.value, confirmed)
        if (confirmed) {
            pendingClientMessageId.value = ""
            pendingMessageBody.value = ""
        }
        sendStatus.value = directMessageSendStatusForContract(confirmed, refreshed != null)
        // A confirmed message shows no error even when the send call threw, because the readback
        // found it.
        error.value = if (confirmed) "" else directMessageConsumerMessageForContract(it, "消息发送失败", "发送私信")
    }
    sending.value = false
}
