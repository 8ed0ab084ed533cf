/*
 * Shows a tappable error caption inside a lazy list item, and tapping it asks the view model to
 * load again with the current keyword.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

@Composable
private fun LazyItemScope.StoresErrorLabel(
    model: StoresViewModel,
    state: State<StoresUiState>,
    visibleErrorLabel: String,
) {
    // The click handler reads state.value.keyword at tap time, not at composition, so a retry uses
    // whatever keyword is current then. Because clickable comes before padding, the padded area is
    // tappable too, and the test tag lets UI tests find this label.
    Text(
        text = visibleErrorLabel,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { model.load(state.value.keyword) }
            .testTag("stores-refresh-error")
            .padding(horizontal = 4.dp, vertical = 4.dp),
        color = MjbBrandAction,
        style = MjbType.caption,
    )
}
