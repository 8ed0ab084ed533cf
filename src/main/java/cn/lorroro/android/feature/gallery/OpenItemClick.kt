/*
 * Click handler that first saves the grid's first visible index, its offset and the item id in the
 * view model, then calls onOpenItem.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import cn.lorroro.android.core.model.GalleryItem

internal class OpenItemClick(
    private val model: GalleryViewModel,
    private val gridState: LazyStaggeredGridState,
    private val item: GalleryItem,
    private val onOpenItem: (GalleryItem) -> Unit,
) : () -> Unit {
    override fun invoke() {
        model.rememberScrollPosition(gridState.firstVisibleItemIndex, gridState.firstVisibleItemScrollOffset, item.id)
        onOpenItem(item)
    }
}
