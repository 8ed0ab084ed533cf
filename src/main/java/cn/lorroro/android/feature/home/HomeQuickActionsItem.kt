/*
 * Places the quick action row in the home staggered grid and passes tab clicks and feature clicks
 * to the caller's handlers unchanged.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

import cn.lorroro.android.core.model.MainTab

@Composable
internal fun LazyStaggeredGridItemScope.HomeQuickActionsItem(
    onOpenTab: (MainTab) -> Unit,
    onOpenFeature: (String) -> Unit
) {
    QuickActionRow(
        onTabClick = onOpenTab,
        onFeatureClick = onOpenFeature
    )
}
