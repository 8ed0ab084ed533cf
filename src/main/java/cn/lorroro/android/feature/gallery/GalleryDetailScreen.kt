/*
 * Renders the gallery detail screen as one lazy list driven by GalleryDetailViewModel's state
 * flow, with a full-screen image viewer dialog laid over it. GalleryDetailScreen owns the
 * remembered UI state: the comment draft, share feedback, selected same-style tag, viewer URL and
 * comments timeout flag. Launched effects keyed on the item and the session token start the view
 * model's load, comment, pending-action and external-action calls. buildDetailList turns that
 * state into rows in a fixed order, and the rest of the file holds those row composables plus pure
 * functions that build their status and accessibility texts, so the texts can be checked without
 * composition. Several loads follow one pattern: a 12-second delay keyed on the load flips a
 * timed-out flag that changes what the placeholder or status row shows.
 */
package cn.lorroro.android.feature.gallery

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbMutedOnSoft
import cn.lorroro.android.core.designsystem.mjbPrimary
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.mjbTextSecondary
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.CommunityComment
import cn.lorroro.android.core.model.GalleryAuthorProfile
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore
import coil.compose.SubcomposeAsyncImage
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import kotlinx.coroutines.CoroutineScope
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
    // content holds the composition's Context; the session store is remembered per context and
    // built from applicationContext, so recomposition reuses one store instead of creating a new
    // one each pass.
    val content = LocalContext.current
    val sessionStore = remember(content) { SessionStore(content.applicationContext) }
    // The State object is kept alongside the delegated snapshot because buildDetailList takes the
    // State itself, so each list row reads state.value inside its own composition rather than a
    // value captured here.
    val uiState = model.state.collectAsStateWithLifecycle()
    val state by uiState
    // Keyed on the item and the pending body, so opening another item or arriving with a different
    // pending comment resets the draft to that body.
    var commentDraft by remember(item.id, initialPendingCommentBody) { mutableStateOf(initialPendingCommentBody) }
    // Starts as true when no external action was passed in, which keeps the external-action effect
    // below idle. It stays false until resumeExternalAction reports the action handled.
    var consumedExternalAction by remember(item.id, initialPendingAction) { mutableStateOf(initialPendingAction.isBlank()) }
    var replyDraft by remember(item.id) { mutableStateOf("") }
    // These holders are remembered per item.id, so moving to another item clears share feedback,
    // the chosen same-style tag and the open viewer, and restores the default fallback label.
    val publicContentFeedback = remember(item.id) { mutableStateOf("") }
    val sameStyleFallbackLabel = remember(item.id) { mutableStateOf("相似款") }
    val activeSameStyleTag = remember(item.id) { mutableStateOf("") }
    // A blank URL means the viewer is closed; any non-blank value opens the dialog at the end of
    // this function.
    val viewerImageUrlState = remember(item.id) { mutableStateOf("") }
    var viewerImageUrl by viewerImageUrlState
    // The view model exposes one feedback string, and it is routed by its text. Messages with the
    // author-works prefix go under the author grid, and the listed comment messages go to the
    // comments section. Because the generic feedback row is shown for any non-blank feedback, such
    // a message can appear in both places.
    val authorWorksFeedback = state.feedback.takeIf { it.startsWith("作者作品") }.orEmpty()
    val commentsFeedback = state.feedback.takeIf {
        it == "评论暂时没有加载出来" || it.startsWith("评论分页") || it.startsWith("评论暂时加载")
    }.orEmpty()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Until the view model has loaded its own copy, the item passed in by navigation is shown.
    val currentItem = state.item ?: item

    // Keyed only on item.id, so a later login, which changes the token, does not rerun the item
    // load.
    LaunchedEffect(item.id) {
        model.load(item, sessionStore.customerToken)
    }
    // Keyed on the token as well, so the comment list is fetched again when the user signs in or
    // out while on this screen.
    LaunchedEffect(item.postId, sessionStore.customerToken) {
        model.loadComments(item.postId, sessionStore.customerToken)
    }
    // Remembered per postId so a new post starts with a cleared timeout flag.
    val commentsLoadTimedOutState = remember(item.postId) { mutableStateOf(false) }
    var commentsLoadTimedOut by commentsLoadTimedOutState
    // The effect restarts every time loadingComments flips. For example, if loading turns true and
    // no answer comes within 12 000 ms, the flag becomes true and the status row offers a retry.
    // If loading turns false first, the running effect is cancelled and the restart resets the
    // flag to false.
    LaunchedEffect(item.postId, state.loadingComments) {
        commentsLoadTimedOut = false
        if (state.loadingComments) {
            delay(12_000)
            commentsLoadTimedOut = true
        }
    }
    // Runs again when the token or the view model's pending action changes, so an action that
    // needed login can continue after the token appears.
    LaunchedEffect(sessionStore.customerToken, state.pendingAction) {
        model.resumePendingAction(sessionStore.customerToken)
    }
    // The keys include the loaded item id and the author list size, so the resume attempt is
    // retried as data arrives, not only once at entry.
    LaunchedEffect(
        sessionStore.customerToken,
        state.item?.id,
        state.authorItems.size,
        initialPendingAction,
        consumedExternalAction,
    ) {
        // Only a logged-in session with an unconsumed action tries to resume it. The returned
        // Boolean becomes the consumed flag, so a false result leaves the action waiting for the
        // next key change.
        if (!consumedExternalAction && sessionStore.customerToken.isNotBlank()) {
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
        // consumedExternalAction is a key, so this effect fires when that flag turns true. It
        // submits only for the comment action with a non-blank body. The pending operation id is
        // passed through, and the trailing callback empties commentDraft when the view model
        // invokes it.
        if (consumedExternalAction && initialPendingAction == "comment" && sessionStore.customerToken.isNotBlank() && initialPendingCommentBody.isNotBlank()) {
            model.submitComment(
                initialPendingCommentBody,
                initialPendingCommentOperationId,
                sessionStore.customerToken,
            ) { commentDraft = "" }
        }
    }

    // The list owns listState, which is also handed to the action row, so code there can scroll
    // this same list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("gallery-detail-route"),
        state = listState,
    ) {
        // The mutable holders are passed rather than their values, so rows deeper in the list can
        // change the viewer URL, the chosen tag or the timeout flag, and this screen recomposes
        // from the new values.
        buildDetailList(
            publicContentFeedback = publicContentFeedback,
            authorWorksFeedback = authorWorksFeedback,
            commentsFeedback = commentsFeedback,
            onBack = onBack,
            currentItem = currentItem,
            content = content,
            state = uiState,
            item = item,
            previewImageUrl = viewerImageUrlState,
            activeSameStyleTag = activeSameStyleTag,
            sameStyleFallbackLabel = sameStyleFallbackLabel,
            commentsLoadTimedOut = commentsLoadTimedOutState,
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

    // BackHandler is registered only while the viewer is open. Back therefore closes the viewer
    // first instead of leaving the detail screen.
    if (viewerImageUrl.isNotBlank()) {
        BackHandler { viewerImageUrl = "" }
        // A blank item title is replaced with a default title for the viewer's content
        // description.
        GalleryImageViewer(
            imageUrl = viewerImageUrl,
            title = currentItem.title.ifBlank { "美图灵感" },
            onDismiss = { viewerImageUrl = "" },
        )
    }
}

// The detail list: top bar, picture and text, the favorite/comment/share chips, the author, the
// same-style panel while a tag is picked, the comments (galleryCommentsSectionIndexForContract
// counts on this order), then the notices and the author's other works, two to a row.
private fun LazyListScope.buildDetailList(
    publicContentFeedback: MutableState<String>,
    authorWorksFeedback: String,
    commentsFeedback: String,
    onBack: () -> Unit,
    currentItem: GalleryItem,
    content: Context,
    state: State<GalleryDetailUiState>,
    item: GalleryItem,
    previewImageUrl: MutableState<String>,
    activeSameStyleTag: MutableState<String>,
    sameStyleFallbackLabel: MutableState<String>,
    commentsLoadTimedOut: MutableState<Boolean>,
    onOpenSameStyleSearch: (String) -> Unit,
    sessionStore: SessionStore,
    onLogin: (String, String, String) -> Unit,
    model: GalleryDetailViewModel,
    onOpenConversation: (AccountConversation) -> Unit,
    onOpenAuthorProfile: (GalleryItem) -> Unit,
    scope: CoroutineScope,
    listState: LazyListState,
    onOpenItem: (GalleryItem) -> Unit,
) {
    // Rows use fixed string keys, so LazyColumn keeps each row's state and scroll position when
    // conditional rows before it appear or disappear. The header is built as an object and its
    // Content() is called inside that object's scope.
    item("header") {
        with(GalleryDetailHeader(onBack, currentItem, publicContentFeedback, content, state, item)) { Content() }
    }
    item("content") {
        // The content row gets the viewer URL holder and both same-style holders; the screen reads
        // them to open the viewer and to decide whether the same-style section is shown.
        GalleryDetailContentItem(currentItem, previewImageUrl, activeSameStyleTag, sameStyleFallbackLabel)
    }
    item("actions") {
        with(
            GalleryDetailItemContent(
                currentItem, sessionStore, onLogin, model, scope, listState, activeSameStyleTag,
                publicContentFeedback, content, state,
            ),
        ) { Content() }
    }
    // This section receives a snapshot of state.value taken when the list content is built, not
    // the State holder.
    authorDetailSection(currentItem, state.value, sessionStore, onLogin, model, onOpenConversation, onOpenAuthorProfile)
    // This section is emitted only while a tag is selected, which shifts the index of every later
    // row, including the comments row.
    if (activeSameStyleTag.value.isNotBlank()) {
        sameStyleDetailSection(currentItem, activeSameStyleTag, sameStyleFallbackLabel, onOpenSameStyleSearch)
    }
    item("comments") {
        // The comments row receives the filtered comments feedback and the timeout holder, so its
        // status and retry logic see the same flag that the screen's effect writes.
        GalleryDetailCommentsContent(currentItem, model, sessionStore, commentsFeedback, state, commentsLoadTimedOut)
    }
    // These rows appear only when their text is non-blank. The generic feedback row shows any
    // view-model feedback, including the author-works and comment messages that are also routed
    // elsewhere.
    if (publicContentFeedback.value.isNotBlank()) item("share-status") { GalleryDetailShareStatusText(publicContentFeedback) }
    if (state.value.feedback.isNotBlank()) item("feedback") { GalleryDetailFeedbackText(state) }
    if (state.value.error.isNotBlank()) item("error") { GalleryDetailErrorText(state) }
    // Author works are laid out two per row. For example, 5 items give rows [0,1], [2,3] and [4],
    // so items(3) is emitted and the last row holds a single work.
    val rows = state.value.authorItems.chunked(2)
    // Each row composable gets the whole row list plus its index and picks its own pair; the
    // favorite callback wraps RelatedFavoriteAction and invokes it right away with the row's
    // session, work and model.
    items(rows.size) { rowIndex ->
        GalleryItemsRowContent(
            rows,
            onOpenItem,
            sessionStore,
            { session, related, detailModel -> RelatedFavoriteAction(session, onLogin, related, detailModel).invoke() },
            model,
            rowIndex,
        )
    }
    if (authorWorksFeedback.isNotBlank()) {
        item("author-works-feedback") {
            Text(authorWorksFeedback, color = MjbMuted, style = MjbType.body, modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp))
        }
    }
    // More of the author's works load when the last row comes into view.
    if (state.value.authorNextCursor.isNotBlank()) {
        // This row is composed only when the list scrolls it into view. The effect is keyed on the
        // author list size, so after a page arrives the size changes and, while the cursor is
        // still non-blank and the row is still visible, the next page is requested.
        item("author-works-more") {
            LaunchedEffect(state.value.authorItems.size) { model.loadMoreAuthorItems(sessionStore.customerToken) }
        }
    }
}

private fun readLabel(state: MutableState<String>): String = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readQuery(state: MutableState<String>): String = state.value

private fun readCaption(state: MutableState<String>): String = state.value

private fun readSubtitle(state: MutableState<String>): String = state.value

private fun readToggle(state: MutableState<Boolean>): Boolean = state.value

private fun writeToggle(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readTag(state: MutableState<String>): String = state.value

// Status row for the comments section; only a timed-out load of a real post can be retried.
@Composable
fun GalleryDetailCommentsStatusState(
    loading: Boolean,
    timedOut: Boolean,
    postId: Int,
    hasComments: Boolean,
    onRetry: () -> Unit
) {
    // The message comes from a shared contract function; a blank message means there is nothing to
    // report and the row is not drawn.
    val message = galleryDetailCommentsStatusMessageForContract(
        commentsLoading = loading,
        commentsLoadTimedOut = timedOut,
        postId = postId,
        hasComments = hasComments
    )
    if (message.isBlank()) return
    // The branches are checked in order. A timed-out load wins over a plain load, and a post id of
    // zero or below is reported as unavailable before the empty case. For example, loading=true
    // with timedOut=false gives the loading tag and a spinner.
    val tag = when {
        loading && timedOut -> "gallery-comments-timeout-state"
        loading -> "gallery-comments-loading-state"
        postId <= 0 -> "gallery-comments-unavailable-state"
        else -> "gallery-comments-empty-state"
    }
    // Retry needs a load that is still marked loading, has passed the timeout, and belongs to a
    // real post; a post id of 0 or below can never be retried.
    val retryEnabled = loading && timedOut && postId > 0
    val statusContentDescription = galleryDetailCommentsStatusDescriptionForContract(
        message = message,
        canRetry = retryEnabled
    )
    // Semantics come before clickable, so the description and the Button role are set only in the
    // retryable case; otherwise the row is announced as plain text.
    Column(
        modifier = (
            if (retryEnabled) {
                Modifier
                    .semantics {
                        contentDescription = statusContentDescription
                        role = Role.Button
                    }
                    .clickable(onClick = onRetry)
            } else {
                Modifier.semantics {
                    contentDescription = statusContentDescription
                }
            }
            )
            .fillMaxWidth()
            .padding(top = 12.dp)
            .testTag(tag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spinner is drawn only while loading and not yet timed out, and the message's
            // start padding follows the same test so text lines up whether or not the spinner is
            // present.
            if (loading && !timedOut) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(18.dp)
                        .testTag("gallery-comments-loading-spinner"),
                    color = MjbBrandAccent
                )
            }
            Text(
                text = message,
                modifier = Modifier
                    .padding(start = if (loading && !timedOut) 8.dp else 0.dp)
                    .testTag("gallery-comments-status-message"),
                color = MjbMuted,
                style = MjbType.body
            )
        }
        // This visible hint matches the extra phrase that the status description adds when retry
        // is possible.
        if (retryEnabled) {
            Text(
                text = "点这里重试",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("gallery-comments-retry-hint"),
                color = MjbBrandAction,
                style = MjbType.body
            )
        }
    }
}

/**
 * Loading more takes precedence, then any non-blank feedback, then the end or load-more text. For
 * example, loadingMore=false, feedback="" and endReached=true give the all-comments-seen message.
 */
fun galleryDetailCommentsPaginationStatusMessageForContract(
    loadingMore: Boolean,
    feedback: String,
    endReached: Boolean
): String =
    if (loadingMore) {
        "正在加载更多评论"
    } else {
        feedback.ifBlank {
            if (endReached) {
                "已经看到全部评论"
            } else {
                "查看更多评论"
            }
        }
    }

/**
 * When retry is possible, a retry phrase is appended after a full-width comma; otherwise the
 * message is returned unchanged.
 */
fun galleryDetailCommentsStatusDescriptionForContract(
    message: String,
    canRetry: Boolean
): String =
    if (canRetry) {
        "$message，点这里重新读取评论"
    } else {
        message
    }

@Composable
fun GalleryDetailCommentsPaginationStatusState(
    loadingMore: Boolean,
    feedback: String,
    endReached: Boolean,
    onRetry: () -> Unit
) {
    val message = galleryDetailCommentsPaginationStatusMessageForContract(
        loadingMore = loadingMore,
        feedback = feedback,
        endReached = endReached
    )
    if (message.isBlank()) return
    // An error is feedback that is present while no further page is loading.
    val hasError = !feedback.isBlank() && !loadingMore
    // onRetry serves two uses: it retries after an error and also requests the next page while the
    // end has not been reached. No click is attached during loading or once the end is reached
    // without an error. For example, endReached=false with no feedback makes the row clickable.
    val clickableModifier = Modifier
        .fillMaxWidth()
        .then(
            when {
                loadingMore -> Modifier
                hasError -> Modifier.clickable(onClick = onRetry)
                !endReached -> Modifier.clickable(onClick = onRetry)
                else -> Modifier
            }
        )
        .then(
            if (hasError) {
                Modifier.semantics {
                    contentDescription = "$message，点这里重新读取"
                    role = Role.Button
                }
            } else {
                Modifier
            }
        )
    Column(
        modifier = clickableModifier
            .padding(top = 10.dp, bottom = 2.dp)
            .testTag(
                when {
                    loadingMore -> "gallery-comments-pagination-loading-state"
                    hasError -> "gallery-comments-pagination-error-state"
                    endReached -> "gallery-comments-pagination-end-state"
                    else -> "gallery-comments-pagination-more-state"
                }
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (loadingMore) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(18.dp)
                    .testTag("gallery-comments-pagination-spinner"),
                color = MjbBrandAccent
            )
            Spacer(Modifier.height(8.dp))
        }
        Text(
            text = message,
            modifier = Modifier.testTag("gallery-comments-pagination-message"),
            style = MjbType.body,
            color = if (hasError) MjbMuted else MjbBrandAction
        )
        if (hasError) {
            Text(
                text = "点这里重新读取",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("gallery-comments-pagination-retry-hint"),
                style = MjbType.caption,
                color = MjbBrandAction
            )
        }
    }
}

@Composable
fun SameStyleTags(
    item: GalleryItem,
    selectedTag: String?,
    onSelectTag: (String) -> Unit,
) {
    // Tags come from the view model's companion helper; an item without tags renders nothing, so
    // no heading is left alone.
    val tags = GalleryDetailViewModel.sameStyleTagsForContract(item)
    if (tags.isEmpty()) {
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
            .testTag("gallery-same-style-tags"),
    ) {
        Text(
            text = "同款标签",
            color = MjbText,
            style = MjbType.bodyStrong,
        )
        FlowRow(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Test tags use the tag's position, and a tag is selected only when it equals
            // selectedTag exactly, so a null selection highlights none.
            tags.forEachIndexed { index, tag ->
                val selected = tag == selectedTag
                Surface(
                    modifier = Modifier
                        .testTag("gallery-same-style-tag-$index")
                        .semantics {
                            contentDescription = sameStyleTagDescriptionForContract(tag, selected)
                            role = Role.Button
                        }
                        .clickable { onSelectTag(tag) },
                    shape = RoundedCornerShape(16.dp),
                    color = if (selected) MjbSoftPink else MjbSurfaceSubtle,
                ) {
                    Text(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        text = tag,
                        color = if (selected) mjbPrimary else mjbTextSecondary,
                        style = MjbType.footnote,
                    )
                }
            }
        }
    }
}

// This file holds part of the gallery detail screen's top-level helpers: the same-style
// browse panel and the text builders for its accessibility descriptions and viewer counter.

@Composable
internal fun SameStyleBrowsePanel(
    sourceTag: String,
    selectedOption: String,
    onSelectOption: (String) -> Unit,
) {
    // Padding, background, padding: the outer padding insets the pink box from the list edges, and
    // the inner 12 dp keeps the text off the box's rounded border.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .background(MjbSoftPink, RoundedCornerShape(10.dp))
                .padding(12.dp)
                .testTag("gallery-same-style-panel"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "按「$sourceTag」继续找灵感",
            color = MjbText,
            style = MjbType.label,
        )
        FlowRow(
            modifier = Modifier.padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The three options are fixed strings compared with selectedOption by equality. A
            // value outside them highlights no chip, but the footer still shows that value.
            listOf("相似款", "同色系", "同作者").forEachIndexed { index, option ->
                val selected = option == selectedOption
                Surface(
                    modifier =
                        Modifier
                            .testTag("gallery-same-style-option-$index")
                            .semantics {
                                contentDescription =
                                    sameStyleOptionDescriptionForContract(
                                        sourceTag = sourceTag,
                                        option = option,
                                        selected = selected,
                                    )
                                role = Role.Button
                            }.clickable { onSelectOption(option) },
                    shape = RoundedCornerShape(18.dp),
                    color = if (selected) MjbBrandAction else Color.White,
                ) {
                    SameStyleBrowseOptionText(
                        selected = selected,
                        option = option,
                    )
                }
            }
        }
        Text(
            text = "已选择 $selectedOption",
            modifier =
                Modifier
                    .padding(top = 8.dp)
                    .testTag("gallery-same-style-state"),
            color = MjbMutedOnSoft,
            style = MjbType.caption,
        )
    }
}

internal fun sameStyleTagDescriptionForContract(
    tag: String,
    selected: Boolean,
): String {
    // Selected tags get a past-tense verb and unselected ones an imperative, so a screen reader
    // tells the current choice from the others.
    val action = if (selected) "已选择" else "选择"
    return "$action「$tag」继续找同款"
}

internal fun sameStyleOptionDescriptionForContract(
    sourceTag: String,
    option: String,
    selected: Boolean,
): String {
    // The selected option is announced as current and the others as a switch, both naming the
    // source tag to be searched.
    val action = if (selected) "当前" else "切换到"
    return "$action$option，按「$sourceTag」搜索美图"
}

internal fun galleryImageViewerCounterDescriptionForContract(
    currentIndex: Int,
    total: Int,
): String {
    // Both inputs are clamped before formatting, and the counter is reported one-based. For
    // example, (5, 3) gives the 3rd of 3, and (-1, 0) gives the 1st of 1, because total is raised
    // to 1 and the index to 0.
    val safeTotal = total.coerceAtLeast(1)
    val safeCurrent = currentIndex.coerceIn(0, safeTotal - 1)
    return "正在查看第${safeCurrent + 1}张，共${safeTotal}张"
}

internal fun galleryImageViewerCloseDescriptionForContract(): String = "关闭大图浏览，返回美图详情"

// Hero image of the gallery detail screen: it shows the original image or the
// fallback, a placeholder while loading, and a timeout message when loading
// takes too long.
@Composable
internal fun GalleryDetailHeroImage(item: GalleryItem, onClick: () -> Unit) {
    // The original image is preferred and the regular image is the fallback. If both are blank, a
    // placeholder is shown and the click is disabled.
    val imageUrl = item.originalImageUrl.ifBlank { item.imageUrl }
    // The timer restarts for each URL and runs whatever the load does; only the loading slot reads
    // the flag, so after the image loads or fails the flag changes nothing.
    var timedOut by remember(imageUrl) { mutableStateOf(false) }
    LaunchedEffect(imageUrl) {
        timedOut = false
        delay(12_000)
        timedOut = true
    }
    // The aspect ratio is width over height, so the box is taller than wide. For example, a 360 dp
    // width gives about 439 dp of height.
    val modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(0.82f)
        .clip(RoundedCornerShape(8.dp))
        .background(MjbSurfaceSubtle)
        .clickable(enabled = imageUrl.isNotBlank(), onClick = onClick)
        .testTag("gallery-detail-image")
    if (imageUrl.isBlank()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            GalleryImagePlaceholder("图片整理中")
        }
    } else {
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = item.title,
            modifier = modifier,
            contentScale = ContentScale.Fit,
            loading = {
                GalleryImagePlaceholder(if (timedOut) "图片暂时加载不了" else "图片正在加载")
            },
            error = { GalleryImagePlaceholder("图片暂时加载不了") },
        )
    }
}

@Composable
private fun GalleryImageViewer(imageUrl: String, title: String, onDismiss: () -> Unit) {
    // A blank URL shows no dialog at all.
    if (imageUrl.isBlank()) return
    var loadTimedOut by remember(imageUrl) { mutableStateOf(false) }

    // Flags the load as timed out once 12 seconds pass for the current image.
    LaunchedEffect(imageUrl) {
        loadTimedOut = false
        delay(12_000)
        loadTimedOut = true
    }

    // usePlatformDefaultWidth = false lets the dialog content fill the whole screen instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .testTag("gallery-image-viewer-route"),
        ) {
            // The 88 dp vertical padding keeps the image clear of the top control bar. While
            // loading, a white spinner shows until the 12-second flag is set, and after that the
            // area stays empty. A failed load also leaves only the black background.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = "$title 大图",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp, vertical = 88.dp)
                    .testTag("gallery-image-viewer-image"),
                loading = {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        if (!loadTimedOut) {
                            CircularProgressIndicator(color = Color.White)
                        }
                    }
                },
                error = {
                    Box(modifier = Modifier.fillMaxSize())
                },
                contentScale = ContentScale.Fit,
            )
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 22.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "关闭",
                    modifier = Modifier
                        .semantics {
                            contentDescription = galleryImageViewerCloseDescriptionForContract()
                            role = Role.Button
                        }
                        .clickable(onClick = onDismiss)
                        .padding(12.dp)
                        .testTag("gallery-image-viewer-close"),
                    color = Color.White,
                    style = MjbType.body,
                )
                // The weighted spacer pushes the counter to the far end of the bar.
                Spacer(modifier = Modifier.weight(1f))
                // The viewer shows one image, so the counter text and its description are both
                // fixed to index 0 of 1.
                Text(
                    text = "1/1",
                    modifier = Modifier
                        .semantics { contentDescription = galleryImageViewerCounterDescriptionForContract(0, 1) }
                        .testTag("gallery-image-viewer-counter"),
                    color = Color.White,
                    style = MjbType.body,
                )
            }
        }
    }
}

// Accessors for the image viewer's visibility state.
private fun isViewerVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setViewerVisible(state: MutableState<Boolean>, v: Boolean) { state.value = v }

@Composable
internal fun GalleryImagePlaceholder(text: String) {
    // fillMaxSize makes the placeholder take the bounds of whatever box or image slot hosts it, so
    // its text is centred there.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = text, style = MjbType.body, color = MjbMuted)
    }
}

@Composable
internal fun GalleryCommentRow(comment: CommunityComment) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .background(MjbSurfaceSubtle, RoundedCornerShape(8.dp))
            .padding(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The same name fallback feeds the avatar, so a nameless author gets the fallback's
            // first character as an initial. The avatar test tag includes the comment id, so each
            // row is distinct.
            GalleryDetailAvatar(
                comment.author.avatarUrl,
                comment.author.name.ifBlank { "美甲帮用户" },
                26,
                "gallery-comment-avatar-${comment.id}"
            )
            Text(
                text = comment.author.name.ifBlank { "美甲帮用户" },
                modifier = Modifier.padding(start = 8.dp),
                style = MjbType.body.copy(fontWeight = FontWeight.SemiBold),
                color = MjbText
            )
            Spacer(Modifier.weight(1f))
            // Only the literal state "pending" gets the review badge; any other state shows none.
            if (comment.state == "pending") {
                Text(text = "审核中", style = MjbType.caption, color = MjbBrandAction)
            }
        }
        Text(
            text = comment.body,
            modifier = Modifier.padding(top = 6.dp),
            style = MjbType.body,
            color = MjbText
        )
        if (comment.publishedText.isNotBlank()) {
            Text(
                text = comment.publishedText,
                modifier = Modifier.padding(top = 4.dp),
                style = MjbType.labelSmall,
                color = MjbMuted
            )
        }
    }
}

// Author header row: avatar, name and subtitle on the left, message and follow actions on the right.
// Profile values win over the item's author values unless they are blank.
@Composable
internal fun GalleryAuthorHeader(
    item: GalleryItem,
    profile: GalleryAuthorProfile?,
    busy: Boolean,
    syncing: Boolean,
    onFollowClick: () -> Unit,
    onMessageClick: () -> Unit,
    onProfileClick: () -> Unit,
) {
    // The loaded profile's follow state wins; before the profile loads, the item's author flag is
    // used.
    val followed = profile?.followed ?: item.author.followed
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted entry takes the width the two buttons leave over. Its click is disabled
        // when authorKey is blank, but the Button role and description are still set.
        Row(
            modifier = Modifier
                .weight(1f)
                .testTag("gallery-author-profile-entry")
                .semantics(mergeDescendants = false) {
                    contentDescription = galleryAuthorProfileEntryDescriptionForContract(item, profile)
                    role = Role.Button
                }
                .clickable(enabled = item.authorKey.isNotBlank(), onClick = onProfileClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each field takes the profile value only when a profile exists and the value is
            // non-blank. For example, a profile with an empty avatar URL falls back to the item
            // author's avatar.
            GalleryDetailAvatar(
                profile?.avatarUrl?.ifBlank { item.author.avatarUrl } ?: item.author.avatarUrl,
                profile?.name?.ifBlank { item.author.name } ?: item.author.name,
                48,
                "gallery-detail-author-avatar-state",
            )
            Column(
                modifier = Modifier.padding(start = 10.dp),
            ) {
                Text(
                    profile?.name?.ifBlank { item.author.name } ?: item.author.name,
                    style = MjbType.bodyStrong,
                    color = MjbText,
                )
                Text(
                    (profile?.subtitle?.ifBlank { item.author.subtitle } ?: item.author.subtitle).ifBlank { "分享美甲灵感" },
                    color = MjbMuted,
                    style = MjbType.caption,
                )
                // Counts come only from a loaded profile; the item alone has no counts to show.
                if (profile != null) {
                    Text(
                        "${profile.contentCount} 款作品 · ${profile.followerCount} 人关注",
                        color = MjbMuted,
                        style = MjbType.caption,
                        modifier = Modifier.padding(top = 3.dp),
                    )
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Both buttons are disabled while busy; follow is also disabled during syncing, so a
            // second follow toggle cannot start mid-sync.
            Button(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        contentDescription = galleryAuthorMessageDescriptionForContract(item, profile)
                        role = Role.Button
                    }
                    .testTag("gallery-author-message-action"),
                onClick = onMessageClick,
                enabled = !busy,
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MjbSurfaceSubtle),
            ) {
                Text("私信", color = MjbText)
            }
            Button(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        contentDescription = galleryAuthorFollowDescriptionForContract(item, profile, followed, syncing)
                        role = Role.Button
                    }
                    .testTag("gallery-author-follow-action"),
                onClick = onFollowClick,
                enabled = !busy && !syncing,
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (followed) MjbSurfaceSubtle else MjbBrandAction,
                ),
            ) {
                // The label checks syncing first, then followed, which matches the order used in
                // the follow description.
                Text(if (syncing) "同步中" else if (followed) "已关注" else "关注", color = if (followed) MjbMuted else Color.White)
            }
        }
    }
}

// Each description prefers the profile name, then the item's author name, then a generic user label.
fun galleryAuthorProfileEntryDescriptionForContract(item: GalleryItem, profile: GalleryAuthorProfile?): String {
    // Example: with no profile and an empty author name on the item, the generic user label is
    // used.
    val author = (profile?.name?.ifBlank { item.author.name } ?: item.author.name).ifBlank { "美甲帮用户" }
    return "进入作者主页：${author}，查看公开作品"
}

fun galleryAuthorMessageDescriptionForContract(item: GalleryItem, profile: GalleryAuthorProfile?): String {
    val author = (profile?.name?.ifBlank { item.author.name } ?: item.author.name).ifBlank { "美甲帮用户" }
    return "给作者${author}发私信"
}

fun galleryAuthorFollowDescriptionForContract(item: GalleryItem, profile: GalleryAuthorProfile?, followed: Boolean, syncing: Boolean): String {
    val author = (profile?.name?.ifBlank { item.author.name } ?: item.author.name).ifBlank { "美甲帮用户" }
    // Syncing is checked first, so a followed author still reads as syncing until the sync ends.
    return when {
        syncing -> "关注状态同步中：$author"
        followed -> "取消关注作者：$author"
        else -> "关注作者：$author"
    }
}

@Composable
private fun GalleryDetailAvatar(
    imageUrl: String,
    fallbackText: String,
    size: Int,
    tag: String,
) {
    // size is in dp, and the circle clip applies to both the image and the fallback.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(MjbSoftPink)
            .testTag(tag),
    ) {
        // A blank URL skips the loader; otherwise the fallback shows during loading and after an
        // error, so the circle is never empty. Crop fills the circle instead of leaving bands.
        if (imageUrl.isBlank()) {
            GalleryDetailAvatarFallback(fallbackText, size)
        } else {
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = fallbackText,
                modifier = Modifier.fillMaxSize(),
                loading = { GalleryDetailAvatarFallback(fallbackText, size) },
                error = { GalleryDetailAvatarFallback(fallbackText, size) },
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun GalleryDetailAvatarFallback(
    name: String,
    size: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSoftPink),
        contentAlignment = Alignment.Center,
    ) {
        // The initial is the first character of the trimmed name, with a default character when
        // the name is empty. At 28 dp or less the 11 sp font is used, so the 26 dp comment avatar
        // gets 11 sp and the 48 dp header avatar gets 16 sp.
        Text(
            text = name.trim().take(1).ifBlank { "美" },
            modifier = Modifier.testTag("gallery-detail-avatar-fallback"),
            color = MjbBrandOnSoft,
            fontSize = if (size <= 28) 11.sp else 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
internal fun GalleryDetailChip(
    title: String,
    active: Boolean,
    syncing: Boolean,
    testTag: String,
    description: String,
    onClick: () -> Unit,
) {
    // active switches the container, icon, tint and text colors together.
    val container = if (active) MjbSoftPink else MjbSurfaceSubtle
    val shape = RoundedCornerShape(20.dp)
    // The minimum height of 48 dp keeps the chip at a usual touch-target size. The description and
    // Button role sit on the Surface; the chip remains clickable while syncing, and the caller's
    // onClick handles that case.
    Surface(
        shape = shape,
        color = container,
        modifier = Modifier
            .heightIn(min = 48.dp)
            .semantics {
                contentDescription = description
                role = Role.Button
            }
            .clickable(onClick = onClick)
            .testTag(testTag),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 13.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon is left undescribed because the Surface already announces the full
            // description.
            Icon(
                painter = painterResource(
                    if (active) {
                        R.drawable.ic_common_favorites_on
                    } else {
                        R.drawable.ic_common_favorites
                    },
                ),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (active) MjbBrandAction else MjbMuted,
            )
            // While syncing, the sync label replaces the title in the chip.
            Text(
                text = if (syncing) "同步中" else title,
                modifier = Modifier.padding(start = 5.dp),
                color = if (active) MjbBrandOnSoft else MjbText,
                style = MjbType.body,
            )
        }
    }
}

fun galleryDetailFavoriteDescriptionForContract(
    item: GalleryItem,
    syncing: Boolean,
): String {
    // A blank title falls back to a generic phrase. The verb checks syncing before favorited, and
    // the count clause is added only when the count is positive. For example, favorited=true,
    // favoriteCount=3 and a blank title yield the unfavorite verb, the generic phrase and a count
    // of 3.
    val title = item.title.ifBlank { "这款美图" }
    return buildString {
        append(if (syncing) "收藏状态同步中" else if (item.favorited) "取消收藏" else "收藏")
        append("：")
        append(title)
        if (item.favoriteCount > 0) {
            append("，当前")
            append(item.favoriteCount)
            append("人收藏")
        }
    }
}
