/*
 * Draws a full-width, tappable white card with a bold label on the left and a muted trailing hint
 * on the right, and calls onAddresses when it is tapped.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
internal fun LazyItemScope.PersonalInfoAddressRow(onAddresses: () -> Unit) {
    // Modifier order matters here: the top padding sits outside the background, so it leaves an
    // uncoloured gap above the card that cannot be tapped, while the final 16dp padding is inside
    // the clickable area.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 14.dp).background(Color.White, RoundedCornerShape(8.dp))
            .clickable(onClick = onAddresses).padding(16.dp),
    ) {
        // The weight(1f) makes the label take all leftover width, which pushes the hint to the
        // row's right edge.
        Text("收货地址", modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
        Text("管理 ›", color = MjbMuted)
    }
}
