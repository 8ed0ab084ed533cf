/*
 * Draws the label of one browse option in body style, white when selected and in the brand action
 * color otherwise, with padding that sets the space around the label.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

@Composable
internal fun SameStyleBrowseOptionText(
    selected: Boolean,
    option: String,
) {
    // The padding sits on the Text itself, so it enlarges the label's own bounds inside whatever
    // container the caller wraps it in.
    Text(
        text = option,
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (selected) Color.White else MjbBrandAction,
        style = MjbType.body,
    )
}
