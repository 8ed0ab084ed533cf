/*
 * Shows the given refreshing text as a full-width muted caption inside a lazy list item.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
private fun LazyItemScope.StoresRefreshingLabel(refreshingLabel: String) {
    // The stores-refreshing tag lets UI tests detect this label. Its padding and caption style
    // match the error label, so either status row sits in the same place.
    Text(
        text = refreshingLabel,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("stores-refreshing")
            .padding(horizontal = 4.dp, vertical = 4.dp),
        color = MjbMuted,
        style = MjbType.caption,
    )
}
