/*
 * Deletes one shipping address through the API and then reloads the address list, reporting
 * progress through Compose state objects owned by the caller. deleteWorking is set true at the
 * start and reset to false after the login check fails or after the call settles.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.ShippingAddress
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

internal suspend fun deleteShippingAddressAndRefresh(
    session: SessionStore,
    deleteWorking: MutableState<Boolean>,
    deleteFeedback: MutableState<String>,
    address: ShippingAddress,
    pendingDelete: MutableState<ShippingAddress?>,
    loading: MutableState<Boolean>,
    feedback: MutableState<String>,
    addresses: MutableState<List<ShippingAddress>>,
) {
    deleteWorking.value = true
    deleteFeedback.value = accountAddressDeleteDescriptionForContract(deleteWorking = true)
    val token = session.customerToken
    // Without a usable token the API call is skipped, and a login prompt for the address section
    // replaces the progress text.
    if (!accountSettingsCanLoadForContract(token)) {
        deleteFeedback.value = accountSettingsLoginMessageForContract(sectionTitle = "收货地址")
        deleteWorking.value = false
        return
    }
    // runCatching turns any thrown error into the failure branch, so pendingDelete keeps the
    // address and the message is built from the throwable.
    runCatching { AppGraph.api.deleteShippingAddress(id = address.id, token = token) }
        .onSuccess {
            pendingDelete.value = null
            deleteFeedback.value = ""
            // The reload runs only after a successful delete, using the token read above.
            refreshShippingAddresses(session, loading, feedback, addresses, token)
        }
        .onFailure {
            deleteFeedback.value = accountAddressDeleteFailureMessageForContract(throwable = it)
        }
    deleteWorking.value = false
}
