/*
 * Shows a store's queue text as a padded caption in the brand colour, with a fixed fallback
 * message when there is no usable queue text.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.model.StoreSummary

@Composable
private fun StoreQueueText(store: StoreSummary) {
    Text(
        text = storeQueueDisplay(store.queueText),
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        color = MjbBrandOnSoft,
        style = MjbType.caption,
    )
}

private fun storeQueueDisplay(queueText: String): String {
    // ifBlank also catches whitespace-only text, so both an empty and a spaces-only queueText show
    // the fallback.
    return queueText.ifBlank { "暂不可取号" }
}
