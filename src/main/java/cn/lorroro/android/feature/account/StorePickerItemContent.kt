/*
 * Renders one row of a lazy store list chosen by index: the store name in bold over a muted
 * one-line location caption, with a tap reporting the store's name.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.StoreSummary

internal class StorePickerItemContent(
    private val items: List<StoreSummary>,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, since the list is read directly.
        val item = items[index]
        // Tapping passes the store name, not its id, to onSelect; the test tag uses the id.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelect(item.name) }
                .padding(vertical = 12.dp)
                .testTag("account-journal-store-result-${item.id}"),
            verticalAlignment = Alignment.Top,
        ) {
            Column {
                Text(text = item.name, fontWeight = FontWeight.SemiBold, color = MjbText)
                // Blank parts are dropped so no stray separator shows; a blank city with address
                // "12 Main St" yields just "12 Main St", and both blank yields empty text.
                Text(
                    text = listOf(item.city, item.address)
                        .filter { it.isNotBlank() }
                        .joinToString(" · "),
                    style = MjbType.caption,
                    color = MjbMuted,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
