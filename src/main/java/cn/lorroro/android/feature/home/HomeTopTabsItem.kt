/*
 * Draws the home header with three segment labels, avatar and search actions, and the caller's
 * selected index.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import cn.lorroro.android.core.designsystem.SegmentedHeader

@Composable
internal fun LazyStaggeredGridItemScope.HomeTopTabsItem(
    selectedTopTab: Int,
    onSelectTopTab: (Int) -> Unit,
    onOpenAccount: () -> Unit,
    onOpenFeature: (String) -> Unit
) {
    // Indexes 0, 1 and 2 map to the labels in list order. The search lambda is remembered per
    // onOpenFeature and opens the feature named by its fixed string.
    SegmentedHeader(
        items = listOf("关注", "推荐", "社区"),
        selectedIndex = selectedTopTab,
        onSelect = onSelectTopTab,
        onAvatarClick = onOpenAccount,
        onSearchClick = remember(onOpenFeature) { { onOpenFeature("首页搜索") } }
    )
}
