package cn.lorroro.android.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbEntryTile
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.MainTab

// The quick action row on the home screen: a horizontal row of tappable entry tiles that
// either open a main tab or report a feature name.
@Composable
private fun QuickActionRow(
    onTabClick: (MainTab) -> Unit,
    onFeatureClick: (String) -> Unit,
) {
    // Each entry sets exactly one of tab or feature; the feature string is the same text as the
    // title.
    val actions = listOf(
        QuickAction("找款式", R.drawable.ic_entry_style, MainTab.Gallery, null),
        QuickAction("AI试甲", R.drawable.ic_entry_ai_nail, null, "AI试甲"),
        QuickAction("附近门店", R.drawable.ic_entry_store, MainTab.Stores, null),
        QuickAction("美甲小记", R.drawable.ic_entry_journal, null, "美甲小记"),
    )

    // Every tile has weight 1f, so the four tiles split the row width evenly and SpaceBetween has
    // no leftover space to spread.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        actions.forEach { action ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // Tab wins over feature: let on a tab returns non-null Unit, so the elvis
                        // branch runs only when tab is null. A tile with neither set does nothing
                        // on tap.
                        action.tab?.let(onTabClick) ?: action.feature?.let(onFeatureClick)
                    }
                    .semantics {
                        // TalkBack announces the tile as a button named by its title.
                        contentDescription = action.title
                        role = Role.Button
                    }
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                MjbEntryTile(iconRes = action.icon)
                Text(
                    action.title,
                    modifier = Modifier.padding(top = 6.dp),
                    style = MjbType.body,
                    color = MjbText,
                )
            }
        }
    }
}

/**
 * Both targets default to null, so a tile built with neither is inert.
 */
private data class QuickAction(
    val title: String,
    val icon: Int,
    val tab: MainTab? = null,
    val feature: String? = null,
)
