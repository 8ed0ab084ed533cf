/*
 * Draws the library item at the given index as a clickable LibraryRow. Each click builds an
 * OpenLibraryItemAction from the callback, the item and the rowFeedback state, then runs it at
 * once.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AccountLibraryItem

@Composable
internal fun LazyItemScope.LibraryItemContent(
    items: List<AccountLibraryItem>,
    onOpenLibraryItem: (AccountLibraryItem) -> Boolean,
    rowFeedback: MutableState<String>,
    index: Int,
) {
    val item = items[index]
    // rowFeedback is not a key, so a new holder is only picked up once the callback or the item
    // changes.
    val onClick = remember(onOpenLibraryItem, item) {
        { OpenLibraryItemAction(onOpenLibraryItem, item, rowFeedback)() }
    }
    LibraryRow(item = item, onClick = onClick)
}
