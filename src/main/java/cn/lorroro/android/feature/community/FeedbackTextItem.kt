/*
 * Shows the current feedback message from the shared community UI state as one padded line in the
 * brand action color and body style.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

/**
 * Holds the State itself, not a copied value, so reading value inside the composable makes this
 * item recompose whenever feedback changes.
 */
internal class FeedbackTextItem(
    private val stateDelegate: State<CommunityUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope) {
        Text(
            text = stateDelegate.value.feedback,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
            color = MjbBrandAction,
            style = MjbType.body,
        )
    }
}
