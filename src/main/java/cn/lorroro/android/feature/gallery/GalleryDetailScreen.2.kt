package cn.lorroro.android.feature.gallery

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.CoroutineScope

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

// Lays out the detail list: hero, tags, story step, metrics, comments, related content,
// the optional feedback/notice/error cards and the author's other works.
private fun LazyListScope.buildLazyColumn(intent: String, keyword: String, onBack: () -> Unit, source: GalleryItem, navLabelState: MutableState<String>, context: Context, state: State<GalleryDetailUiState>, item: GalleryItem, tagInputState: MutableState<String>, storyStepInputState: MutableState<String>, storyStepTitleInputState: MutableState<String>, onToast: (String) -> Unit, store: SessionStore, onLoginRequired: (String, String, String) -> Unit, model: GalleryDetailViewModel, onOpen: (GalleryItem) -> Unit, onComplete: (String) -> Unit, scope: CoroutineScope, listState: LazyListState, mockPhoneState: MutableState<Boolean>, onOpenAuthorItem: (GalleryItem) -> Unit) {
    item {
        GalleryDetailHero(
            item = source,
            detailItem = item,
            uiState = state.value,
            navLabel = readQuery(navLabelState),
            onBack = onBack,
            onNavigate = {
                openPreferredNavigationApp(context, source)
            },
        )
    }
    item {
        TagSection(
            item = source,
            tagInput = tagInputState,
            storyStepInput = storyStepInputState,
            storyStepTitleInput = storyStepTitleInputState,
        )
    }
    // The same state is passed to CommentsSection as the comment draft input, so a non-blank draft
    // also adds this card.
    if (readCaption(storyStepInputState).isNotBlank()) {
        item {
            StoryStepCard(
                item = source,
                title = readSubtitle(storyStepTitleInputState),
                content = readCaption(storyStepInputState),
                onToast = onToast,
            )
        }
    }
    item {
        MetricsRow(
            item = source,
            uiState = state.value,
            store = store,
            onLoginRequired = onLoginRequired,
            onToggleLike = model::toggleLike,
            onToggleCollect = model::toggleCollect,
            onOpen = onOpen,
            onComplete = onComplete,
        )
    }
    item {
        CommentsSection(
            item = source,
            uiState = state.value,
            store = store,
            onLoginRequired = onLoginRequired,
            onLoadComments = model::loadComments,
            onDraftChange = model::updateDraft,
            onSubmitComment = model::submitComment,
            scope = scope,
            listState = listState,
            draftInput = storyStepInputState,
            noticeState = navLabelState,
            context = context,
        )
    }
    item {
        RelatedProductsSection(
            item = source,
            keyword = keyword,
            uiState = state.value,
            mockPhone = readToggle(mockPhoneState),
            store = store,
            onAddToCart = model::resolveAddToCartAction,
        )
    }
    // Feedback shows only when both intent and keyword are blank.
    if (state.value.feedback.isNotBlank() && intent.isBlank() && keyword.isBlank()) {
        item { FeedbackCard(state.value.feedback) }
    }
    // The hero shows this same state as its nav label, and CommentsSection receives it as
    // noticeState.
    if (readQuery(navLabelState).isNotBlank()) {
        item { NoticeCard(readQuery(navLabelState)) }
    }
    if (state.value.error.isNotBlank()) {
        item { ErrorCard(state.value.error) }
    }
    // The header is shown whatever the author loading state.
    item { SectionHeader(title = "作者更多") }
    // Loading is checked before emptiness, so an empty list still shows the loading card while a
    // fetch runs.
    if (state.value.loadingAuthor) {
        item { LoadingCard("作者更多内容加载中") }
    } else if (state.value.authorItems.isEmpty()) {
        item { EmptyCard("暂无作者更多内容") }
    } else {
        // Two cards per row, so five author items give rows of 2, 2 and 1.
        val authorRows = state.value.authorItems.chunked(2)
        items(
            authorRows,
            key = { row -> row.joinToString(separator = "|") { it.id } },
        ) { row ->
            GalleryCardRow(
                items = row,
                onOpen = onOpenAuthorItem,
                store = store,
                onLoginRequired = onLoginRequired,
                onToggleLike = model::toggleLike,
            )
        }
        // Inside this branch loadingAuthor is always false, so the button is hidden only while
        // loadingMoreAuthor is set and both the cursor and intent are blank.
        if (state.value.authorNextCursor.isNotBlank() || intent.isNotBlank() || !state.value.loadingAuthor && !state.value.loadingMoreAuthor) {
            item {
                GhostButton(
                    text = if (state.value.loadingMoreAuthor) "加载中..." else if (state.value.authorNextCursor.isNotBlank()) "加载更多" else "没有更多了",
                    onClick = { model.loadMoreAuthorItems(item) },
                )
            }
        }
    }
    // Trailing space below the last item.
    item { Spacer(Modifier.height(24.dp)) }
}
