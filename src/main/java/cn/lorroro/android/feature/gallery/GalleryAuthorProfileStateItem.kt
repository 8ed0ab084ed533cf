/*
 * Adds one status line that shows the author's total work count beside the number of items loaded
 * so far, tagged for UI tests.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted

internal fun LazyListScope.authorProfileStateItem(state: State<GalleryAuthorProfileUiState>) {
    item {
        // The total falls back to the loaded count while profile is null: 5 loaded items and no
        // profile show 5 and 5, while contentCount 20 shows 20 and 5.
        Text(
            text = "作品 ${state.value.profile?.contentCount ?: state.value.items.size} 已加载 ${state.value.items.size}",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp).testTag("gallery-author-profile-state"),
            color = MjbMuted,
            style = MjbType.body,
        )
    }
}
