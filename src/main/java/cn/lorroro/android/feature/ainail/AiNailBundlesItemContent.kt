/*
 * Draws the prompt bundle found at a given index of a lazy list's items as one clickable card. The
 * card is a fixed-size rounded box filled with the bundle's color, with a bold white title above a
 * one-line, slightly translucent subtitle. Tapping anywhere on the card passes the bundle to
 * onSelect.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType

@Composable
internal fun AiNailBundlesItemContent(
    items: List<Any>,
    onSelect: (AiNailPromptBundle) -> Unit,
    scope: LazyItemScope,
    index: Int,
) {
    // The cast is unchecked: an item that is not an AiNailPromptBundle throws ClassCastException,
    // and an index outside items throws IndexOutOfBoundsException.
    val bundle = items[index] as AiNailPromptBundle
    // Modifier order matters here. Background and clickable come before padding, so the color and
    // the touch area cover the whole 154x82dp card, while only the text is inset by 14dp.
    Column(
        modifier = Modifier
            .size(width = 154.dp, height = 82.dp)
            .background(bundle.color, RoundedCornerShape(8.dp))
            .clickable { onSelect(bundle) }
            .padding(14.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = bundle.title,
            color = Color.White,
            style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Bold),
        )
        // maxLines = 1 keeps a long subtitle to a single line so it fits inside the card's fixed
        // height.
        Text(
            text = bundle.subtitle,
            modifier = Modifier.padding(top = 6.dp),
            color = Color.White.copy(alpha = 0.9f),
            maxLines = 1,
            style = MjbType.caption,
        )
    }
}
