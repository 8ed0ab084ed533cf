/*
 * Shows the share status message held in a caller-owned mutable state as brand-action body text
 * inside a lazy list item, tagged for UI tests.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

@Composable
internal fun LazyItemScope.GalleryDetailShareStatusText(
    shareFeedback: MutableState<String>,
) {
    // Reading shareFeedback.value here makes this text recompose whenever the caller assigns a new
    // message.
    Text(
        shareFeedback.value,
        color = MjbBrandAction,
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp).testTag("gallery-detail-share-status"),
        style = MjbType.body,
    )
}
