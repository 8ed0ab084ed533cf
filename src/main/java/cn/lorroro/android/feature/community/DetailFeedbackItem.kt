/*
 * Shows the global feedback string as a padded, brand-colored text item in the detail list.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

@Composable
fun LazyItemScope.DetailFeedbackItem(globalFeedback: String) {
    // The text is rendered exactly as given, even if blank. Its accessibility description comes
    // from communityPostFeedbackDescriptionForContract rather than the raw text, and the test tag
    // lets UI tests find this item.
    Text(
        text = globalFeedback,
        color = MjbBrandAction,
        style = MjbType.body,
        modifier = Modifier
            .padding(horizontal = 18.dp, vertical = 8.dp)
            .semantics { contentDescription = communityPostFeedbackDescriptionForContract(globalFeedback) }
            .testTag("community-detail-feedback"),
    )
}
