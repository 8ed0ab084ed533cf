/*
 * Draws a square tile: a rounded square with a light brand fill and border, holding a centred icon
 * tinted in the brand action colour. Sizes are plain Ints read as dp, and the radius uses integer
 * division, so a 40dp tile gets 11dp corners.
 */
package cn.lorroro.android.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun MjbEntryTile(
    iconRes: Int,
    modifier: Modifier = Modifier,
    size: Int = 48,
    iconSize: Int = 24,
) {
    // Corner radius scales with the tile size (14dp at the default 48dp).
    val shape = RoundedCornerShape((size * 14 / 48).dp)
    // Clipping before background and border keeps both inside the rounded corners, and the border
    // reuses the same shape so its outline follows the clip.
    Box(
        modifier = modifier
            .size(size.dp)
            .clip(shape)
            .background(MjbBrand50)
            .border(width = 1.dp, color = MjbBrand200, shape = shape),
        contentAlignment = Alignment.Center,
    ) {
        // With a null contentDescription, accessibility services skip the icon; iconSize is set
        // apart from size and is not limited by it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize.dp),
            tint = MjbBrandAction,
        )
    }
}
