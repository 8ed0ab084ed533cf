/*
 * Turns a per-row content-type function into an index-based lookup over the given rows.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem

internal class GalleryItemsContentType(
    private val contentType: (List<GalleryItem>) -> Any?,
    private val items: List<List<GalleryItem>>,
) : (Int) -> Any? {
    /**
     * An index outside items throws instead of returning null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
