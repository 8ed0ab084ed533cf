/*
 * Builds a lazy-list item that shows the refresh error label as a full-width pink caption. Tapping
 * it raises refreshTick by one, for example from 2 to 3. Because clickable comes before padding,
 * the padded area also takes taps.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbPink

/**
 * Returns a composable lambda with a LazyItemScope receiver, so callers can pass it straight to a
 * lazy list item. The label is captured when the lambda is built.
 */
@Suppress("LambdaParameterNaming")
internal fun RefreshErrorItem(
    visibleErrorLabel: String,
    refreshTick: MutableState<Int>,
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = visibleErrorLabel,
        color = MjbPink,
        style = MjbType.caption,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { refreshTick.value = refreshTick.value + 1 }
            .testTag("account-collection-refresh-error")
            .padding(horizontal = 4.dp, vertical = 4.dp),
    )
}
