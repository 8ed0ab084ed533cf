package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbCardTone
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType

// This part of the screen file holds two composables: the hero card for one
// owner module, and the grid that lays out all owner modules.

@Composable
private fun OwnerHeroModuleCard(module: OwnerModule, onClick: (OwnerModule) -> Unit) {
    // The whole card is the click target, so the chevron and icon need no handlers of their own.
    MjbCard(modifier = Modifier.fillMaxWidth().clickable { onClick(module) }) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MjbCard(modifier = Modifier.size(48.dp), tone = MjbCardTone.Brand) {
                // The icon is decorative here and the title text carries the label, so it has no
                // content description.
                Icon(painter = painterResource(module.iconRes), contentDescription = null)
            }
            // weight(1f) takes the space left over, which pins the chevron to the far end of the
            // row.
            Column(
                modifier = Modifier.weight(1f).padding(start = 13.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = module.title,
                    color = MjbText,
                    style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Bold),
                )
                Text(
                    text = module.subtitle,
                    modifier = Modifier.padding(top = 4.dp),
                    color = MjbMuted,
                    style = MjbType.caption,
                )
            }
            Icon(painter = painterResource(R.drawable.ic_common_chevron_right), contentDescription = null, tint = MjbMuted)
        }
    }
}

@Composable
private fun OwnerModuleGrid(list: List<OwnerModule>, onClick: (OwnerModule) -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.fillMaxWidth().height((84 * ((list.size + 3) / 4)).dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(list) { module -> ownerModuleGridItem(module, onClick) }
    }
}
