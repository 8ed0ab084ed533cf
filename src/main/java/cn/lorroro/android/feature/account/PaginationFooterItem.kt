/*
 * Renders the footer under an account collection and wires up its load-more action. On each
 * composition it snapshots the loading, error and end flags, plus whether a next cursor exists,
 * and passes them to the footer composable. The load-more callback launches
 * accountCollectionLoadMore in the given scope and hands it the same mutable states, so the
 * fetched items, cursors and flags are updated in place.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import cn.lorroro.android.core.model.AccountLibraryItem
import cn.lorroro.android.core.model.NailJournalItem
import cn.lorroro.android.core.network.SessionStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PaginationFooterItem(
    private val kind: AccountCollectionKind,
    private val scope: CoroutineScope,
    private val session: SessionStore,
    private val loadingMore: MutableState<Boolean>,
    private val moreError: MutableState<String>,
    private val endReached: MutableState<Boolean>,
    private val nextCursor: MutableState<String>,
    private val libraryItems: MutableState<List<AccountLibraryItem>>,
    private val seenCursors: MutableState<Set<String>>,
    private val journalItems: MutableState<List<NailJournalItem>>,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // Reading each value here subscribes this composition to that state, so the footer
        // recomposes whenever a load changes it.
        val localLoadingMore = loadingMore.value
        val localMoreError = moreError.value
        val localEndReached = endReached.value
        // A blank or empty cursor counts as having no next page.
        val hasNextCursor = nextCursor.value.isNotBlank()

        // The remember keys are only scope, session and kind. The state holders captured inside
        // are not keys, so if new MutableState instances arrive with the same keys, the earlier
        // lambda and its old states are kept.
        val onLoadMore: () -> Unit = remember(scope, session, kind) {
            {
                scope.launch {
                    accountCollectionLoadMore(
                        session = session,
                        nextCursorState = nextCursor,
                        loadingMoreState = loadingMore,
                        moreErrorState = moreError,
                        kind = kind,
                        libraryItems = libraryItems,
                        seenCursors = seenCursors,
                        journalItems = journalItems,
                        endReachedState = endReached,
                    )
                }
            }
        }

        AccountCollectionPaginationFooter(
            kind = kind,
            loadingMore = localLoadingMore,
            moreError = localMoreError,
            endReached = localEndReached,
            hasNextCursor = hasNextCursor,
            onLoadMore = onLoadMore,
        )
    }
}
