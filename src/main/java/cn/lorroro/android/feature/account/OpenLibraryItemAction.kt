/*
 * When invoked, opens one library item and writes the outcome into the shared row feedback state.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.AccountLibraryItem

internal class OpenLibraryItemAction(
    private val onOpenLibraryItem: (AccountLibraryItem) -> Boolean,
    private val item: AccountLibraryItem,
    private val rowFeedback: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // A true result clears the feedback to empty; false stores that item's target hint.
        rowFeedback.value = if (onOpenLibraryItem(item)) "" else accountLibraryTargetHintForContract(item)
    }
}
