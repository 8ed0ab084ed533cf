/*
 * Builds the UI for one entry of a lazy address list. The index selects an address from items, and
 * remembered edit and delete actions for that address are passed with it to AddressRow. The delete
 * action receives the shared deleteFeedback and pendingDelete state.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import cn.lorroro.android.core.model.ShippingAddress

// Renders one address row of the lazy list with its edit and delete actions.
class ShippingAddressItemContent(
    private val items: List<ShippingAddress>,
    private val onEdit: (ShippingAddress) -> Unit,
    private val deleteFeedback: MutableState<String>,
    private val pendingDelete: MutableState<ShippingAddress?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val address = items[index]
        // Keyed on onEdit and address, so a new callback or a different address at this index
        // rebuilds the action.
        val editAction = remember(onEdit, address) {
            EditAddressAction(onEdit, address)
        }
        val deleteAction = remember(address) {
            ConfirmDeleteAddressAction(
                address = address,
                deleteFeedback = deleteFeedback,
                pendingDelete = pendingDelete,
            )
        }
        AddressRow(
            address = address,
            editAction = editAction,
            deleteAction = deleteAction,
        )
    }
}
