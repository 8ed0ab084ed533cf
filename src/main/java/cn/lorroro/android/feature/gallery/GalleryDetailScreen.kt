package cn.lorroro.android.feature.gallery

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.delay

// Sets up the screen's remembered state, the session store and the view model,
// and runs the launched effects that load the item, its comments and pending actions.
@Composable
fun GalleryDetailScreen(
    item: GalleryItem,
    initialPendingAction: String = "",
    initialPendingCommentBody: String = "",
    initialPendingCommentOperationId: String = "",
    onBack: () -> Unit,
    onLogin: (String, String, String) -> Unit,
    onOpenConversation: (AccountConversation) -> Unit,
    onOpenAuthorProfile: (GalleryItem) -> Unit,
    onOpenItem: (GalleryItem) -> Unit,
    onOpenSameStyleSearch: (String) -> Unit,
    model: GalleryDetailViewModel = viewModel(),
) {
    val content = LocalContext.current
    val sessionStore = remember(content) { SessionStore(content.applicationContext) }
    val state by model.state.collectAsStateWithLifecycle()
    // Re-seeds the draft with the pending body when the item or the body changes.
    var commentDraft by remember(item.id, initialPendingCommentBody) { mutableStateOf(initialPendingCommentBody) }
    // Starts true when there is no pending action, so the resume effect does nothing. It resets
    // when the item or the action changes.
    var consumedExternalAction by remember(item.id, initialPendingAction) { mutableStateOf(initialPendingAction.isBlank()) }
    var replyDraft by remember(item.id) { mutableStateOf("") }
    var publicContentFeedback by remember(item.id) { mutableStateOf("") }
    var sameStyleFallbackLabel by remember(item.id) { mutableStateOf("相似款") }
    var viewerImageUrl by remember(item.id) { mutableStateOf("") }
    // Feedback is split by its text. Messages that match none of these prefixes reach neither
    // section.
    val authorWorksFeedback = state.feedback.takeIf { it.startsWith("作者作品") }.orEmpty()
    val commentsFeedback = state.feedback.takeIf {
        it == "评论暂时没有加载出来" || it.startsWith("评论分页") || it.startsWith("评论暂时加载")
    }.orEmpty()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Shows the passed-in item until the model has loaded its own copy.
    val currentItem = state.item ?: item

    LaunchedEffect(item.id) {
        model.load(item, sessionStore.customerToken)
    }
    // Keyed on the token, so a different token reloads the comments.
    LaunchedEffect(item.postId, sessionStore.customerToken) {
        model.loadComments(item.postId, sessionStore.customerToken)
    }
    var commentsLoadTimedOut by remember(item.postId) { mutableStateOf(false) }
    LaunchedEffect(item.postId, state.loadingComments) {
        // The flag is cleared whenever the loading state changes. It is set only after 12 seconds
        // of continuous loading; if loading ends first, the effect is cancelled.
        commentsLoadTimedOut = false
        if (state.loadingComments) {
            delay(12_000)
            commentsLoadTimedOut = true
        }
    }
    LaunchedEffect(sessionStore.customerToken, state.pendingAction) {
        model.resumePendingAction(sessionStore.customerToken)
    }
    LaunchedEffect(
        sessionStore.customerToken,
        state.item?.id,
        state.authorItems.size,
        initialPendingAction,
        consumedExternalAction,
    ) {
        if (!consumedExternalAction && sessionStore.customerToken.isNotBlank()) {
            // The returned flag records whether the action was handled. While it is false, changes
            // to the token, the loaded item id or the author item count re-run this effect and
            // retry.
            consumedExternalAction = model.resumeExternalAction(
                initialPendingAction,
                sessionStore.customerToken,
                onOpenConversation,
            )
        }
    }
    // Submits a comment that was pending before login once the external action has been consumed.
    LaunchedEffect(
        sessionStore.customerToken,
        state.item?.id,
        initialPendingAction,
        initialPendingCommentBody,
        initialPendingCommentOperationId,
        consumedExternalAction,
    ) {
        // This waits for the external action to be consumed, so a pending comment is never sent
        // before that step finishes. The callback clears the draft that was seeded from the same
        // body.
        if (consumedExternalAction && initialPendingAction == "comment" && sessionStore.customerToken.isNotBlank() && initialPendingCommentBody.isNotBlank()) {
            model.submitComment(
                initialPendingCommentBody,
                initialPendingCommentOperationId,
                sessionStore.customerToken,
            ) { commentDraft = "" }
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("gallery-detail-route"),
        state = listState,
    ) {
        buildDetailList(
            publicContentFeedback = publicContentFeedback,
            authorWorksFeedback = authorWorksFeedback,
            commentsFeedback = commentsFeedback,
            onBack = onBack,
            currentItem = currentItem,
            replyDraft = replyDraft,
            content = content,
            state = state,
            item = item,
            onOpenImage = { viewerImageUrl = it },
            sameStyleFallbackLabel = sameStyleFallbackLabel,
            commentsLoadTimedOut = commentsLoadTimedOut,
            onOpenSameStyleSearch = onOpenSameStyleSearch,
            sessionStore = sessionStore,
            onLogin = onLogin,
            model = model,
            onOpenConversation = onOpenConversation,
            onOpenAuthorProfile = onOpenAuthorProfile,
            scope = scope,
            listState = listState,
            onOpenItem = onOpenItem,
        )
    }

    if (viewerImageUrl.isNotBlank()) {
        // This handler is composed only while the viewer is open, so back closes the image before
        // it can leave the screen.
        BackHandler { viewerImageUrl = "" }
        GalleryImageViewer(
            imageUrl = viewerImageUrl,
            title = currentItem.title.ifBlank { "美图灵感" },
            onDismiss = { viewerImageUrl = "" },
        )
    }
}
