/*
 * Turns a list index into a key by applying key to the product at that index.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.MallProduct

class ProductItemsKeyAt(
    private val key: (MallProduct) -> Any,
    private val items: List<MallProduct>,
) {
    @JvmName("invoke")
    operator fun invoke(index: Int): Any = key(items[index])
}
