/*
 * Turns a content-type function over rows into an index-based one by applying it to the row of
 * works at that index.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem

internal class GalleryAuthorWorksContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<List<GalleryItem>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
