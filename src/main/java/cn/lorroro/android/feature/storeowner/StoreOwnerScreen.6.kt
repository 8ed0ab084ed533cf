package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbCardTone
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbText

// A single quick-launch tile, with its icon, optional pending-count badge and label.
@Composable
private fun RowScope.OwnerQuickLaunch(module: OwnerModule, label: String, pending: Int, onOpen: (OwnerModule) -> Unit) {
    // Zero or negative pending counts as none, so no badge is drawn and the description is just
    // the label.
    val count = pending.takeIf { it > 0 }
    // 有待处理数时在无障碍描述后缀"条待处理"。
    val description = if (count != null) "$label，$count 条待处理" else label
    // weight(1f) gives every tile in the row an equal share of width.
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable { onOpen(module) }
            .padding(horizontal = 4.dp)
            .semantics { contentDescription = description },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TopEnd puts the badge on the card's top-right corner. The badge is declared after the
        // card, so it draws on top.
        Box(contentAlignment = Alignment.TopEnd) {
            MjbCard(tone = MjbCardTone.Brand, modifier = Modifier.size(42.dp)) {
                Box(contentAlignment = Alignment.Center) {
                    // No description of its own, because the column's description already names
                    // the tile.
                    Icon(painterResource(module.icon), contentDescription = null, tint = MjbBrandAction, modifier = Modifier.size(22.dp))
                }
            }
            if (count != null) {
                // The badge caps at 99 (150 pending shows "99"), while the description above still
                // reads the full count.
                Text(
                    text = count.coerceAtMost(99).toString(),
                    color = Color.White,
                    style = MjbType.labelSmall,
                    modifier = Modifier
                        .background(MjbBrandAction, RoundedCornerShape(10.dp))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                )
            }
        }
        Text(text = label, color = MjbText, style = MjbType.caption, maxLines = 1, modifier = Modifier.padding(top = 6.dp))
    }
}
