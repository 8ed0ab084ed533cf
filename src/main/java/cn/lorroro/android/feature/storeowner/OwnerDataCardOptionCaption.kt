/*
 * Builds a row-scoped composable slot that shows the given label unchanged as a single
 * caption-styled Text.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.designsystem.MjbType

internal fun OwnerDataCardOptionCaption(
    label: String,
): @Composable RowScope.() -> Unit = {
    Text(label, style = MjbType.caption)
}
