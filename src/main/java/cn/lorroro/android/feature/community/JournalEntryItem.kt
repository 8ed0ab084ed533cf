/*
 * Draws a full-width tappable row with an accent-tinted icon beside a title and a muted subtitle.
 * Tapping it hands a fixed feature name string to the onOpenFeature callback supplied by the
 * caller. The class keeps no state of its own, so what opening the feature does is decided
 * entirely by that callback.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbMuted

internal class JournalEntryItem(
    private val onOpenFeature: (String) -> Unit,
) {
    /**
     * Because clickable comes before padding in the modifier chain, the whole padded area of the
     * row responds to taps, not just its content.
     */
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope) {
        // Entry row that opens the journal feature
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onOpenFeature("美甲小记") }
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so only the texts beside it
            // describe the row.
            Icon(
                painter = painterResource(R.drawable.ic_entry_journal),
                contentDescription = null,
                modifier = Modifier.size(34.dp),
                tint = MjbBrandAccent,
            )
            // The 14.dp start padding sets the text column apart from the 34.dp icon.
            Column(modifier = Modifier.padding(start = 14.dp)) {
                Text(
                    text = "记下这次美甲",
                    style = MjbType.subtitle,
                )
                // The subtitle uses the muted color so it reads as secondary to the title above
                // it.
                Text(
                    text = "效果图 · 门店 · 心得",
                    color = MjbMuted,
                    style = MjbType.body,
                )
            }
        }
    }
}
