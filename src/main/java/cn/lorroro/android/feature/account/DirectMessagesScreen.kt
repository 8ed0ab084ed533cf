/*
 * Shows one private conversation and drives its reads: the newest page on entry, older pages on
 * demand, sends and a report. Every piece of list and composer state lives in remembered
 * MutableState objects, and the screen hands those same objects to the suspend helpers, which
 * write into them so the list recomposes. refreshDirectMessages replaces the list and resets the
 * cursor chain. loadOlderDirectMessages puts earlier pages in front, and the cursor plus the
 * seen-cursor set keep each page from being read twice. The small ForContract functions fix the
 * send outcome: whether a read-back confirms delivery, what the composer keeps and which status
 * line shows.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.DirectMessage
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * One conversation: its messages (older pages on demand), a composer whose send is confirmed by
 * reading the conversation back, and a report of the conversation.
 */
@Composable
fun DirectMessagesScreen(conversation: AccountConversation, onBack: () -> Unit, onLogin: () -> Unit) {
    val context = LocalContext.current
    // One SessionStore per context; customerToken is read from it at each call rather than
    // captured once.
    val session = remember(context) { SessionStore(context) }
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val olderError = remember { mutableStateOf("") }
    val loadingOlder = remember { mutableStateOf(false) }
    // Pages read through the cursor are put in front of this list, and the pagination item sits
    // above its first entry.
    val messages = remember { mutableStateOf<List<DirectMessage>>(emptyList()) }
    // nextCursor is blank when no further page exists; seenCursors holds each cursor read
    // successfully since the last refresh.
    val nextCursor = remember { mutableStateOf("") }
    val seenCursors = remember { mutableStateOf<Set<String>>(emptySet()) }
    val endReached = remember { mutableStateOf(false) }
    val draft = remember { mutableStateOf("") }
    // Remembered across clicks and handed, with the trimmed body, to every
    // performDirectMessageSend call.
    val pendingMessageBody = remember { mutableStateOf("") }
    val pendingClientMessageId = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    val sendStatus = remember { mutableStateOf("") }
    val reportDialogOpen = remember { mutableStateOf(false) }
    val reportSubmitting = remember { mutableStateOf(false) }

    // Keyed on the conversation id, so a different conversation is read afresh; without a token no
    // request is made and only the login text is shown.
    LaunchedEffect(conversation.id) {
        if (accountMessagesCanLoadForContract(session.customerToken)) {
            refreshDirectMessages(session, loading, error, olderError, conversation, messages, nextCursor, seenCursors, endReached)
        } else {
            error.value = "请先登录后再查看私信"
        }
    }

    val pagination = DirectMessagePaginationItem(scope, session, conversation, loadingOlder, olderError, endReached, nextCursor, messages, seenCursors)
    val items = messages.value
    val bubbles = DirectMessageItemContent(items)
    Column(Modifier.fillMaxSize().background(MjbPage)) {
        AccountTopBar(conversation.peer.name, onBack) {
            TextButton(onClick = { reportDialogOpen.value = true }) { Text("举报", color = MjbMuted) }
        }
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth().testTag("account-direct-messages"),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // The pagination row is the first item, above the first bubble, and appears only once
            // some messages exist.
            if (items.isNotEmpty()) item { pagination(this) }
            // Message ids are the item keys, and LazyColumn rejects duplicate keys, which is why
            // loadOlderDirectMessages drops ids already in the list.
            items(items.size, key = { items[it].id }) { bubbles(this, it) }
            if (error.value.isNotBlank()) item { Text(error.value, Modifier.padding(8.dp), color = MjbPink, style = MjbType.body) }
            if (sendStatus.value.isNotBlank()) item { Text(sendStatus.value, Modifier.fillMaxWidth().padding(4.dp), color = MjbMuted, style = MjbType.caption) }
        }
        Row(Modifier.fillMaxWidth().background(Color.White).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = draft.value,
                onValueChange = { draft.value = it.take(500) },
                placeholder = { Text("发私信", color = MjbMuted) },
                modifier = Modifier.weight(1f).testTag("account-direct-message-draft"),
            )
            Button(
                onClick = {
                    val body = draft.value.trim()
                    scope.launch {
                        performDirectMessageSend(
                            session, onLogin, body, error, pendingMessageBody, pendingClientMessageId, sending, sendStatus,
                            conversation, loading, olderError, messages, nextCursor, seenCursors, endReached, draft,
                        )
                    }
                },
                enabled = draft.value.isNotBlank() && !sending.value,
                colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
                modifier = Modifier.padding(start = 8.dp).testTag("account-direct-message-send"),
            ) { Text("发送") }
        }
    }

    if (reportDialogOpen.value) {
        AlertDialog(
            onDismissRequest = { if (!reportSubmitting.value) reportDialogOpen.value = false },
            title = { Text("举报该会话") },
            text = {
                Column {
                    listOf("骚扰辱骂", "广告营销", "诈骗信息", "其他").forEach { reason ->
                        TextButton(
                            onClick = {
                                reportSubmitting.value = true
                                scope.launch {
                                    submitDirectMessageReport(context, session.customerToken, reason, conversation, reportSubmitting, reportDialogOpen)
                                }
                            },
                            enabled = !reportSubmitting.value,
                        ) { Text(reason, color = MjbText) }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { reportDialogOpen.value = false }, content = CancelLabel) },
        )
    }
}

/**
 * Reads the newest page of the conversation in place of the list; returns its messages, or null
 * when the read failed.
 */
internal suspend fun refreshDirectMessages(
    session: SessionStore,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
    olderError: MutableState<String>,
    conversation: AccountConversation,
    messages: MutableState<List<DirectMessage>>,
    nextCursor: MutableState<String>,
    seenCursors: MutableState<Set<String>>,
    endReached: MutableState<Boolean>,
): List<DirectMessage>? {
    // Set before the request and cleared after it whatever the outcome, since runCatching turns a
    // thrown failure into the onFailure branch.
    loading.value = true
    val result = runCatching { AppGraph.api.directMessages(conversation.id, session.customerToken) }
        .onSuccess { page ->
            messages.value = page.items
            nextCursor.value = page.nextCursor
            // A new cursor chain starts here, so cursors recorded by earlier paging are forgotten
            // and may be read again.
            seenCursors.value = emptySet()
            // A blank next cursor marks the end; a conversation that fits in one page gets
            // endReached true straight away.
            endReached.value = page.nextCursor.isBlank()
            olderError.value = ""
            error.value = ""
        }
        .onFailure { error.value = directMessageConsumerMessageForContract(it, "私信没有加载出来，请稍后再试", "查看私信") }
    loading.value = false
    // Null tells the caller the read failed, which differs from an empty list: a successful read
    // with no messages.
    return result.getOrNull()?.items
}

/** The page before the oldest message shown, put above it; each cursor is read once. */
internal suspend fun loadOlderDirectMessages(
    session: SessionStore,
    nextCursor: MutableState<String>,
    loadingOlder: MutableState<Boolean>,
    olderError: MutableState<String>,
    conversation: AccountConversation,
    messages: MutableState<List<DirectMessage>>,
    seenCursors: MutableState<Set<String>>,
    endReached: MutableState<Boolean>,
) {
    val cursor = nextCursor.value
    // Stops when there is nothing more, a load is already running, or the cursor was read before;
    // the last guard ends the loop if a page hands back a cursor already used.
    if (cursor.isBlank() || loadingOlder.value || cursor in seenCursors.value) return
    loadingOlder.value = true
    runCatching { AppGraph.api.directMessages(conversation.id, session.customerToken, cursor) }
        .onSuccess { page ->
            seenCursors.value = seenCursors.value + cursor
            val known = messages.value.map { it.id }.toSet()
            // The page goes in front, minus ids already shown: with 5, 6, 7 on screen and a page
            // of 3, 4, 5, the list becomes 3, 4, 5, 6, 7.
            messages.value = page.items.filterNot { it.id in known } + messages.value
            nextCursor.value = page.nextCursor
            endReached.value = page.nextCursor.isBlank()
            olderError.value = ""
        }
        .onFailure { olderError.value = directMessageConsumerMessageForContract(it, "更早的消息没有加载出来，点这里重试", "查看私信") }
    loadingOlder.value = false
}

@Composable
internal fun MessageBubble(message: DirectMessage) {
    // Own messages are pushed right and drawn on the brand colour with white text; the peer's sit
    // left on white.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = if (message.mine) Arrangement.End else Arrangement.Start,
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 260.dp)
                .background(if (message.mine) MjbBrandAction else Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .testTag("account-direct-message-${message.id}"),
        ) {
            // A blank body falls back to an image placeholder when the type is image, otherwise
            // stays empty, so the bubble still appears for a message without text.
            Text(
                message.body.ifBlank { if (message.messageType == "image") "[图片]" else "" },
                color = if (message.mine) Color.White else MjbText,
                style = MjbType.body,
            )
            if (message.sentText.isNotBlank()) {
                Text(message.sentText, color = if (message.mine) Color.White else MjbMuted, style = MjbType.caption)
            }
        }
    }
}

@Composable
internal fun DirectMessagePaginationFooter(
    loadingOlder: Boolean,
    olderError: String,
    endReached: Boolean,
    hasNextCursor: Boolean,
    onLoadOlder: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().testTag("account-direct-messages-older"), horizontalArrangement = Arrangement.Center) {
        // Branch order sets priority: a running load hides any error, and an error shows as a
        // retry even if the end was reached.
        when {
            loadingOlder -> Text("正在加载", color = MjbMuted, style = MjbType.caption)
            olderError.isNotBlank() -> TextButton(onClick = onLoadOlder) { Text(olderError, color = MjbPink) }
            // Either flag alone ends paging: endReached, or a caller reporting no next cursor.
            endReached || !hasNextCursor -> Text("没有更早的消息了", color = MjbMuted, style = MjbType.caption)
            else -> TextButton(onClick = onLoadOlder) { Text("查看更早的消息", color = MjbBrandAction) }
        }
    }
}

/** A retry of the same text keeps its operation id, so the server does not take it twice. */
internal fun directMessageOperationIdForRetry(body: String, pendingBody: String, pendingOperationId: String): String =
    if (body == pendingBody && pendingOperationId.isNotBlank()) pendingOperationId else UUID.randomUUID().toString()

internal fun directMessagePendingStatusForContract(): String = "发送中"

/** A message counts as delivered when the read-back conversation holds its client id. */
internal fun directMessageConfirmedByReadbackForContract(items: List<DirectMessage>, clientMessageId: String): Boolean =
    clientMessageId.isNotBlank() && items.any { it.clientMessageId == clientMessageId }

/** A delivered message empties the composer; otherwise the text stays for a retry. */
internal fun directMessageDraftAfterSendForContract(draft: String, confirmed: Boolean): String = if (confirmed) "" else draft

/**
 * Three outcomes: the read-back holds the message; the read-back worked but the message was
 * absent, so the text may be sent again; or the read-back itself failed, so delivery is unknown
 * and the user is told to refresh later.
 */
internal fun directMessageSendStatusForContract(confirmed: Boolean, readbackSucceeded: Boolean): String = when {
    confirmed -> "已发送"
    readbackSucceeded -> "未确认送达，可再次发送"
    else -> "发送状态未确认，请稍后刷新"
}
