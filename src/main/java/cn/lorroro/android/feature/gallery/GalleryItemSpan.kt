/*
 * Adapts an index-and-item span function to the index-only form the staggered grid takes; items[i]
 * throws for an out-of-range index.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import cn.lorroro.android.core.model.GalleryItem

internal class GalleryItemSpan(
    private val span: (Int, GalleryItem) -> StaggeredGridItemSpan,
    private val items: List<GalleryItem>,
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(i: Int) = span(i, items[i])
}
