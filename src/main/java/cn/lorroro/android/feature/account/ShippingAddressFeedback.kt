/*
 * Shows the shared feedback message as a lazy-list item in the danger color, and draws nothing
 * while the message is blank.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbDanger

internal class ShippingAddressFeedback(
    private val feedback: MutableState<String>
) {
    @Composable
    internal operator fun LazyItemScope.invoke() {
        // isBlank treats whitespace-only text as empty, so setting feedback to "" or spaces hides
        // the row.
        if (!feedback.value.isBlank()) Text(feedback.value, Modifier.padding(vertical = 10.dp), color = MjbDanger, style = MjbType.body)
    }
}
