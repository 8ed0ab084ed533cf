/*
 * Wraps the discovery action row as a staggered-grid item, passing the stored tab and feature
 * callbacks straight to DiscoveryActions on each composition.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

import cn.lorroro.android.core.model.MainTab

internal class DiscoveryActionsItem(
    private val onOpenTab: (MainTab) -> Unit,
    private val onOpenFeature: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope) {
        DiscoveryActions(onOpenTab, onOpenFeature)
    }
}
