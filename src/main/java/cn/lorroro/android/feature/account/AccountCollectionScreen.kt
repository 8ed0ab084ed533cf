/*
 * Loads and lists the signed-in customer's favorites or journal entries, with cursor paging. The
 * screen's LaunchedEffect fetches the first page whenever kind or refreshTick changes, and it
 * replaces the list and resets the paging state. accountCollectionLoadMore appends later pages and
 * works on the same MutableState holders (nextCursor, seenCursors, loadingMore, moreError,
 * endReached), which the footer item receives. The other composables draw the footer, the empty
 * text and one row per favorite or journal entry. Failure text comes from
 * accountSettingsConsumerMessage.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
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
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.AccountLibraryItem
import cn.lorroro.android.core.model.NailJournalItem
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import coil.compose.AsyncImage

/**
 * The customer's favorites or nail journal: the first page on entry (and on retry), the next ones
 * from the footer. A favorite opens through onOpenLibraryItem, which says whether it could; the
 * journal has a filter for entries with photos and a button to write a new one.
 */
@Composable
fun AccountCollectionScreen(
    kind: AccountCollectionKind,
    onBack: () -> Unit,
    onOpenLibraryItem: (AccountLibraryItem) -> Boolean,
    onNewJournal: (() -> Unit)?,
) {
    val context = LocalContext.current
    // The store is remembered per context and its token is read at the start of each load, so a
    // login or logout between loads is picked up on the next run.
    val session = remember(context) { SessionStore(context) }
    val scope = rememberCoroutineScope()
    // refreshTick is a key of the load effect, and the retry item receives it; raising its value
    // reruns the first-page load.
    val refreshTick = remember { mutableStateOf(0) }
    val refreshing = remember { mutableStateOf(false) }
    val refreshError = remember { mutableStateOf("") }
    val libraryItems = remember { mutableStateOf<List<AccountLibraryItem>>(emptyList()) }
    val journalItems = remember { mutableStateOf<List<NailJournalItem>>(emptyList()) }
    // The cursor of the page after those already loaded; a blank value means there is no further
    // page.
    val nextCursor = remember { mutableStateOf("") }
    // Cursors already fetched successfully. They stop the same page from being appended twice even
    // if the server returns a cursor again.
    val seenCursors = remember { mutableStateOf<Set<String>>(emptySet()) }
    val loadingMore = remember { mutableStateOf(false) }
    val moreError = remember { mutableStateOf("") }
    val endReached = remember { mutableStateOf(false) }
    val rowFeedback = remember { mutableStateOf("") }
    // This only filters what is drawn; journalItems keeps every loaded entry, so turning the
    // filter off needs no reload.
    val journalPhotosOnly = remember { mutableStateOf(false) }

    // Keyed on kind and refreshTick. A change to either cancels a running load and starts again
    // from the first page.
    LaunchedEffect(kind, refreshTick.value) {
        val token = session.customerToken
        // Without a token no request goes out: the login hint fills the error row and refreshing
        // stays false.
        if (!accountSettingsCanLoadForContract(token)) {
            refreshError.value = accountSettingsLoginMessageForContract(kind.title)
            return@LaunchedEffect
        }
        refreshing.value = true
        // Any thrown failure ends in onFailure. Because each list is assigned only after its
        // request returns, a failed load leaves the previous items on screen.
        runCatching {
            when (kind) {
                // Each branch stores the page's items and yields its nextCursor, which becomes the
                // value that onSuccess receives.
                AccountCollectionKind.Favorites -> AppGraph.api.accountLibrary(accountCollectionApiKind(kind), token).let {
                    libraryItems.value = it.items
                    it.nextCursor
                }
                AccountCollectionKind.Journal -> AppGraph.api.nailJournal(token).let {
                    journalItems.value = it.items
                    it.nextCursor
                }
            }
        }.onSuccess {
            // A first page resets paging. seenCursors is cleared so a cursor met before a refresh
            // can be fetched again, and a blank cursor marks the end at once. Example: the first
            // page returns cursor "", so endReached is true and the footer shows 没有更多了.
            nextCursor.value = it
            seenCursors.value = emptySet()
            endReached.value = it.isBlank()
            refreshError.value = ""
        }.onFailure { refreshError.value = accountSettingsConsumerMessage(it, "${kind.title}没有加载出来，点这里重试") }
        // Runs after either outcome, so the refreshing label goes away once the request finishes.
        refreshing.value = false
    }

    // These item objects are rebuilt on each recomposition from the same remembered holders. The
    // footer gets every holder that accountCollectionLoadMore reads or writes.
    val footer = PaginationFooterItem(kind, scope, session, loadingMore, moreError, endReached, nextCursor, libraryItems, seenCursors, journalItems)
    val feedbackRow = RowFeedbackItem(rowFeedback)
    val empty = EmptyStateItem(kind)
    Column(Modifier.fillMaxSize().background(MjbPage)) {
        AccountTopBar(kind.title, onBack)
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("account-collection-${kind.name}"),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // For the journal only, the new-entry button and the photo filter sit above the list.
            if (kind == AccountCollectionKind.Journal) {
                item(content = NewJournalButtonItem(onNewJournal))
                item(content = JournalFilterRowItem(journalPhotosOnly))
            }
            if (refreshing.value) item(content = RefreshingLabelItem("正在刷新"))
            // The error row gets refreshTick, so tapping it can rerun the first-page load.
            if (refreshError.value.isNotBlank()) item(content = RefreshErrorItem(refreshError.value, refreshTick))
            if (rowFeedback.value.isNotBlank()) item { feedbackRow.invoke(this) }
            // count is the number of loaded items, not of shown ones. For the journal it is the
            // unfiltered size, so the photo filter never brings up the empty text while entries
            // exist.
            val count = when (kind) {
                AccountCollectionKind.Favorites -> {
                    val items = libraryItems.value
                    // Keys carry a per-kind prefix plus the item id. Because later pages drop ids
                    // already listed, rows keep their identity and state as pages are appended.
                    items(items.size, key = { "l-${items[it].id}" }) { LibraryItemContent(items, onOpenLibraryItem, rowFeedback, it) }
                    items.size
                }
                AccountCollectionKind.Journal -> {
                    // With the filter on, only entries that have at least one effect photo are
                    // listed; with it off, every entry is.
                    val items = journalItems.value.filter { !journalPhotosOnly.value || it.effectPhotoUrls.isNotEmpty() }
                    items(items.size, key = { "j-${items[it].id}" }) { JournalItemContent(items, it) }
                    journalItems.value.size
                }
            }
            // The empty text appears only after a load has settled with no items and no error.
            // With items, the footer follows the last row. While refreshing, or after an error on
            // an empty list, neither appears.
            if (count == 0 && !refreshing.value && refreshError.value.isBlank()) {
                item(content = EmptyAccountStateItem(kind))
            } else if (count > 0) {
                item { footer.invoke(this) }
            }
        }
    }
}

/** The library's name for a collection kind. */
internal fun accountCollectionApiKind(kind: AccountCollectionKind): String = kind.name.lowercase()

/**
 * The next page of the collection after the cursor, added to its list; each cursor is read once
 * and a blank one is the end.
 */
internal suspend fun accountCollectionLoadMore(
    session: SessionStore,
    nextCursorState: MutableState<String>,
    loadingMoreState: MutableState<Boolean>,
    moreErrorState: MutableState<String>,
    kind: AccountCollectionKind,
    libraryItems: MutableState<List<AccountLibraryItem>>,
    seenCursors: MutableState<Set<String>>,
    journalItems: MutableState<List<NailJournalItem>>,
    endReachedState: MutableState<Boolean>,
) {
    // The call does nothing when there is no next page, when a load is already running, or when
    // this cursor was already fetched. A second tap during a load therefore cannot append the same
    // page twice.
    val cursor = nextCursorState.value
    if (cursor.isBlank() || loadingMoreState.value || cursor in seenCursors.value) return
    // Set before the first suspension, so a second call made on the same thread already sees it.
    loadingMoreState.value = true
    val token = session.customerToken
    runCatching {
        when (kind) {
            // Items whose id is already listed are dropped, so a page that overlaps the previous
            // one adds only new rows. Example: listed ids 1, 2, 3 and page ids 3, 4 give 1, 2, 3,
            // 4.
            AccountCollectionKind.Favorites -> AppGraph.api.accountLibrary(accountCollectionApiKind(kind), token, cursor).let { page ->
                val known = libraryItems.value.map { it.id }.toSet()
                libraryItems.value = libraryItems.value + page.items.filterNot { it.id in known }
                page.nextCursor
            }
            AccountCollectionKind.Journal -> AppGraph.api.nailJournal(token, cursor).let { page ->
                val known = journalItems.value.map { it.id }.toSet()
                journalItems.value = journalItems.value + page.items.filterNot { it.id in known }
                page.nextCursor
            }
        }
    }.onSuccess {
        // The cursor is marked as seen only on success, so after a failure the retry button can
        // request the same cursor again.
        seenCursors.value = seenCursors.value + cursor
        nextCursorState.value = it
        endReachedState.value = it.isBlank()
        moreErrorState.value = ""
    }.onFailure { moreErrorState.value = accountSettingsConsumerMessage(it, "加载失败，点这里重试") }
    // Cleared after either outcome, which brings back the footer's load-more or retry button.
    loadingMoreState.value = false
}

/**
 * Takes plain values rather than state, so it shows only what the caller passes and triggers
 * loading solely through onLoadMore.
 */
@Composable
internal fun AccountCollectionPaginationFooter(
    kind: AccountCollectionKind,
    loadingMore: Boolean,
    moreError: String,
    endReached: Boolean,
    hasNextCursor: Boolean,
    onLoadMore: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().testTag("account-collection-pagination-${kind.name}"),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The first matching case wins: the loading text, then the error as a retry button, then
        // the end text when endReached is set or there is no cursor, and otherwise a load-more
        // button. Both buttons call onLoadMore.
        when {
            loadingMore -> Text("正在加载", color = MjbMuted, style = MjbType.caption)
            moreError.isNotBlank() -> TextButton(onClick = onLoadMore) { Text(moreError, color = MjbPink) }
            endReached || !hasNextCursor -> Text("没有更多了", color = MjbMuted, style = MjbType.caption)
            else -> TextButton(onClick = onLoadMore) { Text("加载更多", color = MjbBrandAction) }
        }
    }
}

@Composable
internal fun EmptyAccountState(kind: AccountCollectionKind) {
    // The text is chosen per kind, so the when must cover every AccountCollectionKind.
    Text(
        text = when (kind) {
            AccountCollectionKind.Favorites -> "还没有收藏，去看看喜欢的款式和门店吧"
            AccountCollectionKind.Journal -> "还没有美甲小记，记录下一次美甲吧"
        },
        color = MjbMuted,
        style = MjbType.body,
        modifier = Modifier.fillMaxWidth().padding(24.dp).testTag("account-collection-empty"),
    )
}

@Composable
internal fun LibraryRow(item: AccountLibraryItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .testTag("account-library-${item.id}")
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The cover comes first and the avatar is the fallback. With neither, the image and its
        // gap are left out and the text takes the full width.
        val image = item.coverUrl.ifBlank { item.avatarUrl }
        if (image.isNotBlank()) {
            AsyncImage(model = image, contentDescription = null, modifier = Modifier.size(56.dp).clip(RoundedCornerShape(6.dp)), contentScale = ContentScale.Crop)
            Spacer(Modifier.width(12.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(item.title, color = MjbText, style = MjbType.bodyStrong, maxLines = 2)
            // Blank parts are dropped before joining, so no stray separators appear. Example:
            // badge "", subtitle "A", meta "B", published "" give "A · B"; if all four are blank,
            // the line is skipped.
            val meta = listOf(item.badgeText, item.subtitle, item.metaText, item.publishedText).filter { it.isNotBlank() }.joinToString(" · ")
            if (meta.isNotBlank()) Text(meta, color = MjbMuted, style = MjbType.caption, maxLines = 1)
            if (item.noteText.isNotBlank()) Text(item.noteText, color = MjbText, style = MjbType.caption, maxLines = 2)
        }
    }
}

@Composable
internal fun JournalRow(item: NailJournalItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .testTag("account-journal-${item.id}")
            .padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank store name falls back to the generic title, while the date on the right
            // keeps its natural width.
            Text(item.storeName.ifBlank { "美甲小记" }, color = MjbText, style = MjbType.bodyStrong, modifier = Modifier.weight(1f))
            Text(item.serviceDateText, color = MjbMuted, style = MjbType.caption)
        }
        // Blank names and an amount of zero or less are left out. A whole amount prints without
        // decimals, any other amount as Kotlin's Double text. Example: 128.0 gives ¥128, and 99.5
        // gives ¥99.5.
        val detail = listOfNotNull(
            item.serviceName.takeIf { it.isNotBlank() },
            item.technicianName.takeIf { it.isNotBlank() },
            item.amount.takeIf { it > 0 }?.let { "¥" + if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() },
        ).joinToString(" · ")
        if (detail.isNotBlank()) Text(detail, color = MjbMuted, style = MjbType.caption)
        if (item.note.isNotBlank()) Text(item.note, color = MjbText, style = MjbType.body, modifier = Modifier.padding(top = 4.dp))
        // Only the first effect photo is drawn; with no photo the row ends after the note.
        item.effectPhotoUrls.firstOrNull()?.let {
            AsyncImage(model = it, contentDescription = "效果图", modifier = Modifier.padding(top = 6.dp).size(96.dp).clip(RoundedCornerShape(6.dp)), contentScale = ContentScale.Crop)
        }
    }
}

/**
 * A hint naming the item, with a generic noun in place of a blank title.
 */
internal fun accountLibraryTargetHintForContract(item: AccountLibraryItem): String =
    "「${item.title.ifBlank { "该内容" }}」暂时无法在应用内打开"
