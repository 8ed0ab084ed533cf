/*
 * Turns a list index into a content type by applying contentType to the product at that index.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.MallProduct

class ProductItemsContentTypeAt(
    private val contentType: (MallProduct) -> Any?,
    private val items: List<MallProduct>,
) {
    @JvmName("invoke")
    operator fun invoke(index: Int): Any? = contentType(items[index])
}
