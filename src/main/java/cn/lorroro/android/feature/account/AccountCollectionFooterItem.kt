/*
 * Renders the pagination footer of an account collection list and ties its load-more action to a
 * coroutine that fetches the next page. The current values of the shared MutableState holders go
 * to AccountCollectionPaginationFooter as plain values. The holders themselves go to loadNextPage,
 * which can update them. Those updates then flow back into this footer on the next composition.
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

@Composable
internal fun LazyItemScope.AccountCollectionFooterItem(
    kind: AccountCollectionKind,
    scope: CoroutineScope,
    store: SessionStore,
    loadingMore: MutableState<Boolean>,
    moreError: MutableState<String>,
    endReached: MutableState<Boolean>,
    nextCursor: MutableState<String>,
    libraryItems: MutableState<List<AccountLibraryItem>>,
    seenCursors: MutableState<Set<String>>,
    journalItems: MutableState<List<NailJournalItem>>,
) {
    // These reads subscribe the item to the states, so changes recompose the footer.
    val currentLoadingMore = loadingMore.value
    val currentMoreError = moreError.value
    val currentEndReached = endReached.value
    // A blank or whitespace-only cursor counts as having no next page.
    val hasNextCursor = nextCursor.value.isNotBlank()
    // Keyed only by scope, store and kind, so the lambda keeps the holders from its first
    // composition with those keys.
    val onLoadMore =
        remember(scope, store, kind) {
            {
                scope.launch {
                    loadNextPage(
                        store = store,
                        nextCursor = nextCursor,
                        loadingMore = loadingMore,
                        moreError = moreError,
                        kind = kind,
                        libraryItems = libraryItems,
                        seenCursors = seenCursors,
                        journalItems = journalItems,
                        endReached = endReached,
                    )
                }
                // Makes the lambda () -> Unit instead of returning the launched Job.
                Unit
            }
        }
    AccountCollectionPaginationFooter(
        kind = kind,
        loadingMore = currentLoadingMore,
        moreError = currentMoreError,
        endReached = currentEndReached,
        hasNextCursor = hasNextCursor,
        onLoadMore = onLoadMore,
    )
}
