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
 * Lazy list row that shows the refreshing label as a full-width muted caption. The test tag lets
 * UI tests find this row.
 */
internal class RefreshingLabelItem(
    private val refreshingLabel: String,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        Text(
            text = refreshingLabel,
            style = MjbType.caption,
            color = MjbMuted,
            modifier = Modifier.fillMaxWidth().testTag("account-collection-refreshing").padding(horizontal = 4.dp, vertical = 4.dp),
        )
    }
}
