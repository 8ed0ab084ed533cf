/*
 * Adapts an index-and-item key function to the index-only form the lazy grid takes.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem

internal class GalleryItemKey(
    private val key: (Int, GalleryItem) -> Any,
    private val items: List<GalleryItem>,
) : (Int) -> Any {
    override fun invoke(i: Int) = key(i, items[i])
}
