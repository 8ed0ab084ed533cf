/*
 * Draws the footer of the account list: a fixed version caption, then the current message from the
 * shared feedback state if there is one, then bottom spacing.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
internal fun LazyItemScope.VersionItem(feedback: MutableState<String>) {
    Text(
        text = "版本 9.0.5",
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        color = MjbMuted,
        textAlign = TextAlign.Center,
        style = MjbType.caption,
    )
    // An empty or whitespace-only message renders nothing; a message from clearing the cache or
    // from a failed deletion stays shown, since this code never resets it.
    if (feedback.value.isNotBlank()) {
        Text(
            text = feedback.value,
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            color = MjbMuted,
            textAlign = TextAlign.Center,
            style = MjbType.body,
        )
    }
    // Emitted whether or not a message is shown, so the list always ends with a 24dp gap.
    Spacer(Modifier.height(24.dp))
}
