package cn.lorroro.android.feature.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbPink

/**
 * Lazy list row that shows the refresh error in pink. Tapping it increments refreshTick, and each
 * increment acts as a new retry request.
 */
internal class RefreshErrorItem(
    private val visibleErrorLabel: String,
    private val refreshTick: MutableState<Int>,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // Remembered without keys, so the lambda keeps the refreshTick from the first composition
        // at this slot, even if a later instance holds a different state.
        val onRefreshPull: () -> Unit = remember { { refreshTick.value++ } }
        Text(
            text = visibleErrorLabel,
            style = MjbType.caption,
            color = MjbPink,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onRefreshPull)
                .testTag("account-collection-refresh-error")
                .padding(horizontal = 4.dp, vertical = 4.dp),
        )
    }
}
