/*
 * Draws a top spacer and a segmented header with three fixed tab labels. The selected index lives
 * in the caller's MutableState, so switching tabs writes straight back to the caller.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.SegmentedHeader

@Composable
fun LazyStaggeredGridItemScope.SegmentedHeaderItem(
    onOpenAccount: () -> Unit,
    selectedTab: MutableState<Int>
) {
    Spacer(Modifier.height(28.dp))
    val selectedTabValue by selectedTab
    // Remembered without keys, so this lambda keeps writing to the first MutableState passed in,
    // even if the caller later passes a different one.
    val switchTab = remember { { tab: Int -> selectedTab.value = tab } }
    SegmentedHeader(
        items = listOf("发现", "闺蜜圈", "教程"),
        selectedIndex = selectedTabValue,
        onSelect = switchTab,
        onAvatarClick = onOpenAccount
    )
}
