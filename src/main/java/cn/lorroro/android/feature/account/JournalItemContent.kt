/*
 * Draws the journal entry at the given index as a JournalRow.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.model.NailJournalItem

@Composable
internal fun LazyItemScope.JournalItemContent(
    items: List<NailJournalItem>,
    index: Int,
) {
    // The index must be within items, or this lookup throws.
    val item = items[index]
    JournalRow(item = item)
}
