package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.ShippingAddress

// Resolves a list index to the key of the address at that position.
class ItemKeyAt(
    private val key: (ShippingAddress) -> Any,
    private val items: List<ShippingAddress>,
) : (Int) -> Any {
    /**
     * The index must be within items, or an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
