/*
 * Shows the detail state's feedback string as brand-action coloured, padded body text inside a
 * lazy list item. A blank string still renders, so the caller decides when to emit it.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

@Composable
internal fun LazyItemScope.GalleryDetailFeedbackText(
    state: State<GalleryDetailUiState>,
) {
    Text(state.value.feedback, color = MjbBrandAction, modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp), style = MjbType.body)
}
