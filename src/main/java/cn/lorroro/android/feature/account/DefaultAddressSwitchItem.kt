/*
 * Draws one lazy-list row with a label and a switch. The switch is bound to a shared boolean
 * state, so toggling it writes straight into the caller's default-address flag.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbBrandAccent

internal class DefaultAddressSwitchItem(
    private val isDefault: MutableState<Boolean>
) {
    @Composable
    internal operator fun LazyItemScope.invoke() {
        // Padding is applied twice. The 12dp top gap sits outside the white rounded background,
        // and the 14dp padding sits inside it.
        Row(
            Modifier.fillMaxWidth().padding(top = 12.dp).background(Color.White, RoundedCornerShape(8.dp)).padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f lets the label fill the leftover width, which pushes the switch to the
            // row's end.
            Text("设为默认地址", Modifier.weight(1f))
            // The switch has no local state. It reads and writes the shared state, so a change
            // made elsewhere also shows here.
            Switch(
                checked = isDefault.value,
                onCheckedChange = { isDefault.value = it },
                colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = MjbBrandAccent)
            )
        }
    }
}
