/*
 * Builds the community post detail screen's lazy list and draws one square media tile for a post.
 * buildPostList reads uiState.value while the list is built and picks which items appear from it.
 * It passes the shared MutableStates (reportDialogOpen, previewState, replyTarget, replyBody) and
 * the view model to the item composables, which can read or change them. DetailMediaImage keeps a
 * timeout flag per image URL, and that flag changes the text of the loading placeholder. The small
 * read and write helpers only get or set a state's value.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.AccountConversation
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.model.CommunityComment
import cn.lorroro.android.core.network.SessionStore
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each helper here only reads or sets .value on the state passed in, with no extra logic.
 */
private fun readString(state: MutableState<String>): String = state.value

private fun readComment(state: MutableState<CommunityComment?>): CommunityComment? = state.value

private fun readFlagA(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlagA(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlagB(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlagB(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlagC(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlagC(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPreviewState(state: MutableState<CommunityMediaPreviewState?>): CommunityMediaPreviewState? = state.value

// Fills the detail list: header, then a loading or empty item, or the post with its comments.
internal fun LazyListScope.buildPostList(
    noticeMessage: String,
    loadMoreLabel: String,
    onBack: () -> Unit,
    reportDialogOpen: MutableState<Boolean>,
    sessionStore: SessionStore,
    uiState: State<CommunityPostDetailUiState>,
    viewModel: CommunityPostDetailViewModel,
    context: Context,
    postId: Int,
    onLogin: (String, String, Int, String) -> Unit,
    onOpenConversation: (AccountConversation) -> Unit,
    previewState: MutableState<CommunityMediaPreviewState?>,
    interactionScope: CoroutineScope,
    listState: LazyListState,
    onOpenPost: (Int) -> Unit,
    replyTarget: MutableState<CommunityComment?>,
    replyBody: MutableState<String>,
) {
    // The top bar comes before the when block, so it shows while loading, on error and with a
    // loaded post.
    item { CommunityPostDetailTopBar(onBack, sessionStore, reportDialogOpen, uiState, viewModel, context) }
    when {
        // loading is checked before post, so while a load runs the loading item replaces any post
        // already held. The error item shows only when loading is false and post is null.
        uiState.value.loading -> item { CommunityPostDetailLoadingItem(viewModel, postId, sessionStore) }
        uiState.value.post == null -> item { CommunityPostDetailErrorItem(viewModel, postId, sessionStore, uiState) }
        else -> {
            // The branch above has already handled null, so this check always passes. It gives the
            // item lambdas below a non-null local to capture.
            val post = checkNotNull(uiState.value.post)
            item { DetailAuthorHeaderItem(post, sessionStore, onLogin, viewModel, onOpenConversation, uiState) }
            item { DetailPostBodyItem(post, previewState) }
            item {
                DetailActionBarItem(
                    post = post,
                    session = sessionStore,
                    onLogin = onLogin,
                    model = viewModel,
                    state = uiState,
                    globalFeedback = noticeMessage,
                    uiScope = interactionScope,
                    listState = listState,
                )
            }
            // The related posts row is added only when relatedItems has at least one entry.
            if (uiState.value.relatedItems.isNotEmpty()) {
                item { RelatedPostsItem(onOpenPost, uiState) }
            }
            // noticeMessage is also passed to the action bar as globalFeedback, so a non-blank
            // notice reaches both places.
            if (noticeMessage.isNotBlank()) {
                item { DetailFeedbackItem(noticeMessage) }
            }
            item { CommentsSection(viewModel, postId, sessionStore, uiState) }
            // Capturing the list once means the key lambda and the item content index into the
            // same snapshot. Comment ids must be unique, because lazy list keys must not repeat.
            val comments = uiState.value.comments
            items(comments.size, key = { index -> comments[index].id }) { index ->
                CommentItemContent(comments, index, replyTarget)
            }
            // The pagination item needs at least one comment plus one of three things: a non-blank
            // cursor, a non-blank label, or a load in progress. For example, 5 comments with an
            // empty cursor, a blank label and no load gives no item. The same list with
            // loadingMoreComments true keeps the item.
            if (uiState.value.comments.isNotEmpty() && (
                    uiState.value.commentsNextCursor.isNotBlank() ||
                        loadMoreLabel.isNotBlank() ||
                        uiState.value.loadingMoreComments
                    )
            ) {
                item { CommunityPostCommentsPaginationItem(loadMoreLabel, viewModel, postId, sessionStore, uiState) }
            }
            // The comment bar shares replyTarget with the comment items above and also holds
            // replyBody. It is a list item, so it scrolls with the content.
            item { CommunityPostDetailCommentBar(replyTarget, replyBody, sessionStore, onLogin, post, viewModel, uiState) }
            // A fixed 32dp spacer closes the list so the last item has room below it.
            item { Spacer(modifier = Modifier.size(32.dp)) }
        }
    }
}

// Media image of the community post detail screen: an image that shows a loading
// placeholder, switches its text after a timeout, and has a position label in the corner.
@Composable
internal fun DetailMediaImage(
    imageUrl: String,
    contentDescription: String,
    positionText: String,
    modifier: Modifier,
    imageTestTag: String,
    positionTestTag: String,
    onClick: () -> Unit,
) {
    // Keying remember on imageUrl resets the flag for a new URL right away, so the new image never
    // shows the timed-out text before the effect restarts.
    var loadTimedOut by remember(imageUrl) { mutableStateOf(false) }
    // Marks the load as timed out after 12 seconds; restarts whenever the image changes.
    LaunchedEffect(imageUrl) {
        loadTimedOut = false
        delay(12000)
        loadTimedOut = true
    }
    // clip comes before background and clickable, so the rounded corners shape both the fill and
    // the image. The click area covers the whole square tile.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(MjbSurfaceSubtle)
            .clickable(onClick = onClick)
            .testTag(imageTestTag),
        contentAlignment = Alignment.TopStart,
    ) {
        // The loading slot reads loadTimedOut. After 12000 ms a load that is still running shows
        // the same text as the error slot. ContentScale.Fit inside the 1:1 box leaves the subtle
        // background visible around images that are not square.
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            loading = { DetailMediaPlaceholder(if (loadTimedOut) "图片暂时加载不了" else "图片正在加载") },
            error = { DetailMediaPlaceholder("图片暂时加载不了") },
            contentScale = ContentScale.Fit,
        )
        // align(BottomEnd) overrides the Box's TopStart default for this badge. It is declared
        // after the image, so it is drawn on top of it.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(10.dp)
                .testTag(positionTestTag),
            shape = RoundedCornerShape(14.dp),
            color = Color.Black.copy(alpha = 0.52f),
        ) {
            // The label text is white on 52% black, so it stays readable over light or dark
            // images.
            Text(
                text = positionText,
                modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
                color = Color.White,
                style = MjbType.caption,
            )
        }
    }
}
