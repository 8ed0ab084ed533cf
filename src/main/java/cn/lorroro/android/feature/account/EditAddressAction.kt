/*
 * Binds one address to an edit callback, giving a no-argument action that passes that address on
 * when run.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.ShippingAddress

internal class EditAddressAction(
    private val onEdit: (ShippingAddress) -> Unit,
    private val address: ShippingAddress
) : () -> Unit {
    override operator fun invoke() {
        onEdit(address)
    }
}
