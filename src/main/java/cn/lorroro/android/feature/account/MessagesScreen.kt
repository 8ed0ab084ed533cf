/*
 * Shows the signed-in user's private conversations and notifications as two tabs of one lazy list.
 * A LaunchedEffect keyed on a refresh counter reads the first page of both lists, one after the
 * other, into remembered state, and that counter is handed to the error items so a retry can
 * re-run it. Each list then grows through its own cursor: loadMoreConversations and
 * loadMoreNotifications append the next page, skip ids already listed and record whether the end
 * was reached. Failures become user-facing text through the ForContract helpers, and a 401 on a
 * direct-message action becomes a login prompt.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.AccountNotification
import cn.lorroro.android.core.model.ConversationPeer
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.SessionStore
import coil.compose.AsyncImage

/**
 * Messages: the private conversations (tab 0) and the notifications (tab 1), each read on entry
 * and on retry, with a footer that loads the next page. A conversation, or a notification that
 * names one, opens it.
 */
@Composable
fun MessagesScreen(
    initialTab: Int,
    onBack: () -> Unit,
    onOpenConversation: (AccountConversation) -> Unit,
    onLogin: () -> Unit,
) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    val scope = rememberCoroutineScope()
    // An out-of-range initial tab is clamped: 5 opens notifications, -1 opens conversations.
    val tab = remember { mutableIntStateOf(initialTab.coerceIn(0, 1)) }
    // Any change to this counter re-runs the first-page load below.
    val refreshTick = remember { mutableStateOf(0) }
    val loading = remember { mutableStateOf(false) }
    val conversations = remember { mutableStateOf<List<AccountConversation>>(emptyList()) }
    val conversationCursor = remember { mutableStateOf("") }
    val conversationsLoadingMore = remember { mutableStateOf(false) }
    val conversationsMoreError = remember { mutableStateOf("") }
    val conversationsEndReached = remember { mutableStateOf(false) }
    val conversationsInitialError = remember { mutableStateOf("") }
    val notifications = remember { mutableStateOf<List<AccountNotification>>(emptyList()) }
    val notificationCursor = remember { mutableStateOf("") }
    val notificationsLoadingMore = remember { mutableStateOf(false) }
    val notificationsMoreError = remember { mutableStateOf("") }
    val notificationsEndReached = remember { mutableStateOf(false) }
    val notificationsInitialError = remember { mutableStateOf("") }
    // Recomputed only when the SessionStore instance changes, so a sign-in while this screen stays
    // composed does not flip it, though the load effect re-checks the token on every run.
    val signedIn = remember(session) { accountMessagesCanLoadForContract(session.customerToken) }

    // Both first pages load in sequence inside one run, so loading stays true until notifications
    // finish too, and a conversations failure does not stop the notifications request.
    LaunchedEffect(refreshTick.value) {
        val token = session.customerToken
        // Without a token nothing is requested and both lists keep their current contents.
        if (!accountMessagesCanLoadForContract(token)) return@LaunchedEffect
        loading.value = true
        conversationsRequest(token)
            .onSuccess {
                // A first-page success replaces the list and restarts its cursor; a blank cursor
                // marks a one-page list as ended at once.
                conversations.value = it.items
                conversationCursor.value = it.nextCursor
                conversationsEndReached.value = it.nextCursor.isBlank()
                conversationsInitialError.value = ""
            }
            .onFailure { conversationsInitialError.value = accountMessagesLoadMessageForContract(it) }
        notificationsRequest(token)
            .onSuccess {
                notifications.value = it.items
                notificationCursor.value = it.nextCursor
                notificationsEndReached.value = it.nextCursor.isBlank()
                notificationsInitialError.value = ""
            }
            .onFailure { notificationsInitialError.value = accountMessagesLoadMessageForContract(it) }
        loading.value = false
    }

    Column(Modifier.fillMaxSize().background(MjbPage)) {
        AccountTopBar("消息", onBack)
        TabRow(selectedTabIndex = tab.intValue, containerColor = Color.White) {
            listOf("私信", "通知").forEachIndexed { index, title ->
                Tab(
                    selected = tab.intValue == index,
                    onClick = { tab.intValue = index },
                    text = { Text(title) },
                    modifier = Modifier.testTag("account-messages-tab-$index"),
                )
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("account-messages-list"),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // The signed-out prompt replaces both tabs, so no tab content is built.
            if (!signedIn) {
                item {
                    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("登录后查看私信和通知", color = MjbMuted, style = MjbType.body)
                        TextButton(onClick = onLogin) { Text("去登录", color = MjbBrandAction) }
                    }
                }
            } else if (tab.intValue == 0) {
                if (conversationsInitialError.value.isNotBlank()) {
                    conversationsLoadErrorItem(conversationsInitialError, refreshTick)
                }
                val items = conversations.value
                // Keys get a c- or n- prefix, so a conversation and a notification with the same
                // id never share a key when the tab changes.
                items(items.size, key = { "c-${(items[it]).id}" }) { ItemsConversationContent(items, it, onOpenConversation) }
                // The paging footer exists only once the list has entries; an empty list shows the
                // empty text instead, but only after loading has ended without an error.
                if (items.isNotEmpty()) {
                    item {
                        ConversationsFooterItem(
                            scope, session, conversationsLoadingMore, conversationsMoreError,
                            conversationsEndReached, conversationCursor, conversations,
                        )
                    }
                } else if (!loading.value && conversationsInitialError.value.isBlank()) {
                    item { Text("还没有私信", Modifier.padding(16.dp), color = MjbMuted, style = MjbType.body) }
                }
            } else {
                if (notificationsInitialError.value.isNotBlank()) {
                    item { NotificationsErrorItem(notificationsInitialError, refreshTick) }
                }
                val items = notifications.value
                val openNotification = { notification: AccountNotification ->
                    if (notification.conversationId > 0) {
                        // The opened conversation is built from the notification's actor name and
                        // avatar alone, with every other AccountConversation field left at its
                        // default.
                        onOpenConversation(
                            AccountConversation(
                                id = notification.conversationId,
                                peer = ConversationPeer(name = notification.actorName, avatarUrl = notification.actorAvatarUrl),
                            ),
                        )
                    }
                }
                items(items.size, key = { "n-${items[it].id}" }) { MessagesItemContent(items, it, openNotification) }
                if (items.isNotEmpty()) {
                    item {
                        NotificationsFooterItem(
                            scope, session, notificationsLoadingMore, notificationsMoreError,
                            notificationsEndReached, notificationCursor, notifications,
                        )
                    }
                } else if (!loading.value && notificationsInitialError.value.isBlank()) {
                    item { Text("还没有通知", Modifier.padding(16.dp), color = MjbMuted, style = MjbType.body) }
                }
            }
        }
    }
}

/** The next page of conversations after the cursor, added to the list; a blank cursor is the end. */
internal suspend fun loadMoreConversations(
    session: SessionStore,
    cursorState: MutableState<String>,
    loadingMoreState: MutableState<Boolean>,
    errorState: MutableState<String>,
    targetState: MutableState<List<AccountConversation>>,
    endReachedState: MutableState<Boolean>,
) {
    val cursor = cursorState.value
    // Returns at once on a blank cursor or while a load is running, so repeated calls start only
    // one request.
    if (cursor.isBlank() || loadingMoreState.value) return
    loadingMoreState.value = true
    runCatching { AppGraph.api.conversations(session.customerToken, cursor) }
        .onSuccess { page ->
            val known = targetState.value.map { it.id }.toSet()
            // New entries are appended, skipping ids already listed: with 1, 2, 3 shown and a page
            // of 3, 4, the list becomes 1, 2, 3, 4, which keeps the LazyColumn keys unique.
            targetState.value = targetState.value + page.items.filterNot { it.id in known }
            cursorState.value = page.nextCursor
            endReachedState.value = page.nextCursor.isBlank()
            errorState.value = ""
        }
        .onFailure { errorState.value = accountMessagesLoadMessageForContract(it) }
    // Cleared after either outcome, because runCatching keeps failures from escaping.
    loadingMoreState.value = false
}

/** The next page of notifications, as loadMoreConversations. */
internal suspend fun loadMoreNotifications(
    session: SessionStore,
    cursorState: MutableState<String>,
    loadingMoreState: MutableState<Boolean>,
    errorState: MutableState<String>,
    targetState: MutableState<List<AccountNotification>>,
    endReachedState: MutableState<Boolean>,
) {
    val cursor = cursorState.value
    if (cursor.isBlank() || loadingMoreState.value) return
    loadingMoreState.value = true
    // Same guards, merge and cursor handling as loadMoreConversations, against the notifications
    // call.
    runCatching { AppGraph.api.notifications(session.customerToken, cursor) }
        .onSuccess { page ->
            val known = targetState.value.map { it.id }.toSet()
            targetState.value = targetState.value + page.items.filterNot { it.id in known }
            cursorState.value = page.nextCursor
            endReachedState.value = page.nextCursor.isBlank()
            errorState.value = ""
        }
        .onFailure { errorState.value = accountMessagesLoadMessageForContract(it) }
    loadingMoreState.value = false
}

/**
 * The only sign-in test these screens use: any non-blank token counts.
 */
internal fun accountMessagesCanLoadForContract(token: String): Boolean = token.isNotBlank()

/**
 * Passes a tap-to-retry fallback text to accountSettingsConsumerMessage for every message-list
 * failure.
 */
internal fun accountMessagesLoadMessageForContract(error: Throwable): String =
    accountSettingsConsumerMessage(error, "消息没有加载出来，点这里重试")

/** A tab's first page failed: the message, tapped to retry. */
@Composable
internal fun AccountMessagesTabLoadErrorState(tab: Int, message: String, onRetry: () -> Unit) {
    // The whole width is the retry target, and the tab number in the test tag tells the two tabs'
    // errors apart.
    Text(
        text = message,
        color = MjbPink,
        style = MjbType.body,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onRetry)
            .testTag("account-messages-error-$tab")
            .padding(16.dp),
    )
}

/** The footer of a message list: loading, the error (tap to retry), the end, or "load more". */
@Composable
internal fun AccountMessagesPaginationFooter(
    testTag: String,
    loadingMore: Boolean,
    loadMoreError: String,
    endReached: Boolean,
    hasCursor: Boolean,
    onLoadMore: () -> Unit,
) {
    // Branch order sets priority: loading over error, error over end, so an error shows as a retry
    // even after the last page.
    Row(Modifier.fillMaxWidth().testTag(testTag).padding(8.dp), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center) {
        when {
            loadingMore -> Text("正在加载", color = MjbMuted, style = MjbType.caption)
            loadMoreError.isNotBlank() -> TextButton(onClick = onLoadMore) { Text(loadMoreError, color = MjbPink) }
            endReached || !hasCursor -> Text("没有更多了", color = MjbMuted, style = MjbType.caption)
            else -> TextButton(onClick = onLoadMore) { Text("加载更多", color = MjbBrandAction) }
        }
    }
}

@Composable
internal fun ConversationRow(conversation: AccountConversation, onClick: () -> Unit) {
    // Modifier order matters: the top padding sits outside the white card to space the rows, the
    // click area matches the card, and the 12 dp inner padding is inside both.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .testTag("account-conversation-${conversation.id}")
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PeerAvatar(conversation.peer.avatarUrl)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(conversation.peer.name, color = MjbText, style = MjbType.bodyStrong)
            // The second line prefers the subtitle and falls back to lastActiveText; with both
            // blank the line is left out.
            val line = conversation.peer.subtitle.ifBlank { conversation.peer.lastActiveText }
            if (line.isNotBlank()) Text(line, color = MjbMuted, style = MjbType.caption, maxLines = 1)
        }
    }
}

@Composable
internal fun NotificationRow(notification: AccountNotification, onClick: (AccountNotification) -> Unit) {
    // Unread notifications get the soft pink card, read ones white.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .background(if (notification.unread) MjbSoftPink else Color.White, RoundedCornerShape(8.dp))
            .clickable { onClick(notification) }
            .testTag("account-notification-${notification.id}")
            .padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each field falls back to a second one when blank: title to categoryText,
            // occurredDate to occurredAt, and below, body to detail.
            Text(notification.title.ifBlank { notification.categoryText }, color = MjbText, style = MjbType.bodyStrong, modifier = Modifier.weight(1f))
            Text(notification.occurredDate.ifBlank { notification.occurredAt }, color = MjbMuted, style = MjbType.caption)
        }
        val body = notification.body.ifBlank { notification.detail }
        if (body.isNotBlank()) Text(body, color = MjbText, style = MjbType.body, modifier = Modifier.padding(top = 4.dp))
        // The action text is only a brand-coloured caption; the tap is handled by the whole card.
        if (notification.actionText.isNotBlank()) Text(notification.actionText, color = MjbBrandAction, style = MjbType.caption)
    }
}

@Composable
internal fun PeerAvatar(url: String) {
    // A blank URL shows the outline account icon on a soft pink circle instead of an image; both
    // are 44 dp, so the rows line up.
    if (url.isNotBlank()) {
        AsyncImage(model = url, contentDescription = null, modifier = Modifier.size(44.dp).clip(CircleShape), contentScale = ContentScale.Crop)
    } else {
        Icon(Icons.Outlined.AccountCircle, contentDescription = null, tint = MjbBrandAction, modifier = Modifier.size(44.dp).background(MjbSoftPink, CircleShape).padding(8.dp))
    }
}

/** The message a failed direct-message action shows; a signed-out user is asked to log in. */
internal fun directMessageConsumerMessageForContract(error: Throwable, fallback: String, action: String): String =
    if ((error as? ApiHttpException)?.statusCode == 401) "请先登录后再$action" else accountSettingsConsumerMessage(error, fallback)
