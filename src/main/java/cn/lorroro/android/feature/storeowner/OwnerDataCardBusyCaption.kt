package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.designsystem.MjbType

/**
 * Same output as OwnerDataCardOptionCaption: the label as-is in caption style.
 */
internal fun OwnerDataCardBusyCaption(
    label: String,
): @Composable RowScope.() -> Unit = {
    Text(label, style = MjbType.caption)
}
