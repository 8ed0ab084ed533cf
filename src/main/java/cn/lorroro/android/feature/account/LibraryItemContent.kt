package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AccountLibraryItem

private class LibraryItemContent(
    private val items: List<AccountLibraryItem>,
    private val onOpenLibraryItem: (AccountLibraryItem) -> Unit,
    private val rowFeedback: MutableState<String>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must be valid for this items list.
        val item = items[index]
        // The click handler is rebuilt only when the callback or item changes. The rowFeedback
        // holder is passed through, not read here.
        val onClick = remember(onOpenLibraryItem, item) {
            { openLibraryItemAction(onOpenLibraryItem, item, rowFeedback) }
        }
        LibraryRow(item = item, onClick = onClick)
    }
}
