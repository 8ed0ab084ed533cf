/*
 * Draws one tag label in caption style, using the brand on-soft color when selected and the muted
 * on-soft color otherwise, padded inside the text's own bounds.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbMutedOnSoft

@Composable
internal fun SameStyleTagText(
    selected: Boolean,
    tag: String,
) {
    // At 10dp by 7dp, this padding is tighter than the browse option label's 14dp by 8dp, so tags
    // take less room.
    Text(
        text = tag,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
        color = if (selected) MjbBrandOnSoft else MjbMutedOnSoft,
        style = MjbType.caption,
    )
}
