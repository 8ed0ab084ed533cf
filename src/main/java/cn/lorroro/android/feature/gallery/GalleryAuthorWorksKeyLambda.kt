/*
 * Turns a key function over rows into an index-based one by returning the key of the row of works
 * at that index.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem

internal class GalleryAuthorWorksKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<List<GalleryItem>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
