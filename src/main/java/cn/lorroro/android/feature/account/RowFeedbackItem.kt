/*
 * Shows the current row feedback message as full-width pink body text in a lazy list. It reads the
 * same state that OpenLibraryItemAction writes after each open attempt.
 */
package cn.lorroro.android.feature.account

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

internal class RowFeedbackItem(
    private val rowFeedback: MutableState<String>,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // Reading the state during composition makes this item recompose whenever the feedback
        // changes. An empty value still renders the Text, just with no characters.
        val localRowFeedback = rowFeedback.value
        Text(
            text = localRowFeedback,
            style = MjbType.body,
            color = MjbPink,
            modifier = Modifier.fillMaxWidth().testTag("account-library-row-feedback").padding(horizontal = 4.dp, vertical = 8.dp),
        )
    }
}
