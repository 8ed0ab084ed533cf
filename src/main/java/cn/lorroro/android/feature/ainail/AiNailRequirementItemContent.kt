/*
 * Draws the requirement string at a given index as a white, pill-shaped chip with caption-style
 * text. Tapping the chip passes that same string to onChange.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbText

@Composable
internal fun AiNailRequirementItemContent(
    items: List<Any>,
    onChange: (String) -> Unit,
    scope: LazyItemScope,
    index: Int,
) {
    // Items must be Strings. Any other type throws ClassCastException, and an index outside items
    // throws IndexOutOfBoundsException.
    val item = items[index] as String
    Surface(
        modifier = Modifier.clickable { onChange(item) },
        shape = CircleShape,
        color = Color.White,
    ) {
        Text(
            text = item,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
            color = MjbText,
            style = MjbType.caption,
        )
    }
}
