/*
 * A no-argument callback that clears any earlier delete feedback and marks its captured address as
 * the one awaiting delete confirmation.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.ShippingAddress

internal class ConfirmDeleteAddressAction(
    private val address: ShippingAddress,
    private val deleteFeedback: MutableState<String>,
    private val pendingDelete: MutableState<ShippingAddress?>
) : () -> Unit {
    override operator fun invoke() {
        deleteFeedback.value = ""
        pendingDelete.value = address
    }
}
