package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText

// The category row: a horizontal strip of labels where the selected one is highlighted
// with a small bar below it.
@Composable
private fun CategoryRow(selected: String, onSelect: (String) -> Unit) {
    val categories = listOf("推荐", "专题", "最热", "最新", "简约", "秋天", "磨砂", "跳色")
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // The label text itself is passed to onSelect, and tapping the current selection still
        // calls onSelect.
        categories.forEach { item ->
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .clickable { onSelect(item) }
                    .padding(horizontal = 4.dp, vertical = 8.dp),
            ) {
                // Matching is by exact string; a selected value outside the list highlights
                // nothing.
                val selectedItem = item == selected
                // The fontWeight argument takes precedence over the weight in the style, so the
                // selected label still renders bold.
                Text(
                    text = item,
                    style = MjbType.label.copy(
                        fontWeight = FontWeight.Normal
                    ),
                    fontWeight = if (selectedItem) FontWeight.Bold else FontWeight.Normal,
                    color = if (selectedItem) MjbText else MjbMuted,
                )
                // The bar is always laid out and only turns transparent when unselected, so every
                // column keeps the same height and the labels do not jump when the selection
                // moves.
                Box(
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .size(width = 22.dp, height = 3.dp)
                        .clip(CircleShape)
                        .background(if (selectedItem) MjbBrandAccent else Color.Transparent)
                )
            }
        }
    }
}
