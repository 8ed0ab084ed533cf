/*
 * Builds a lazy-list item that shows the refreshing label as a muted, full-width caption tagged
 * for UI tests. Unlike the refresh error item, it does not respond to clicks.
 */
package cn.lorroro.android.feature.account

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

/**
 * The label is fixed when the lambda is created, so showing different text requires building a new
 * lambda.
 */
@Suppress("LambdaParameterNaming")
internal fun RefreshingLabelItem(
    refreshingLabel: String,
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = refreshingLabel,
        color = MjbMuted,
        style = MjbType.caption,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("account-collection-refreshing")
            .padding(horizontal = 4.dp, vertical = 4.dp),
    )
}
