package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.ShippingAddress

// Resolves a list index to the content type of the address at that position.
class ItemContentTypeAt(
    private val contentType: (ShippingAddress) -> Any?,
    private val items: List<ShippingAddress>,
) : (Int) -> Any? {
    /**
     * Same bounds rule as the key lookup. A null content type is allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
