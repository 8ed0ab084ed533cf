/*
 * Passes all nine state holders to loadMore unchanged and in the same order, and returns its
 * result, so any paging logic lives there.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.AccountLibraryItem
import cn.lorroro.android.core.model.NailJournalItem
import cn.lorroro.android.core.network.SessionStore

/**
 * The arguments are positional. nextCursor and moreError share the type MutableState<String?>, so
 * a swapped order in loadMore's parameters would still compile.
 */
internal suspend fun loadMoreAction(
    store: SessionStore,
    nextCursor: MutableState<String?>,
    loadingMore: MutableState<Boolean>,
    moreError: MutableState<String?>,
    kind: AccountCollectionKind,
    libraryItems: MutableState<List<AccountLibraryItem>>,
    seenCursors: MutableState<Set<String>>,
    journalItems: MutableState<List<NailJournalItem>>,
    endReached: MutableState<Boolean>,
) = loadMore(
    store,
    nextCursor,
    loadingMore,
    moreError,
    kind,
    libraryItems,
    seenCursors,
    journalItems,
    endReached,
)
