/*
 * Turns a list index into a content type by applying contentType to the category at that index.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.MallCategory

class CategoryItemsContentTypeAt(
    private val contentType: (MallCategory) -> Any?,
    private val items: List<MallCategory>,
) {
    @JvmName("invoke")
    operator fun invoke(index: Int): Any? = contentType(items[index])
}
