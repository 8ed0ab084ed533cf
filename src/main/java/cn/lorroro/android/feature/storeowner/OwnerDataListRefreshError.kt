/*
 * Builds a lazy-list item slot that shows an error message as a full-width caption in the brand
 * action color, and tapping anywhere on it calls onRefresh.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

/**
 * visibleError is shown exactly as given, and the test tag lets UI tests find this row and click
 * it to trigger a refresh.
 */
internal fun OwnerDataListRefreshError(
    onRefresh: () -> Unit,
    visibleError: String,
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = visibleError,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onRefresh)
            .testTag("store-owner-module-refresh-error"),
        color = MjbBrandAction,
        style = MjbType.caption,
    )
}
