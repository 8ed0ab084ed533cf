/*
 * Sends the account deletion request, keeping deleting true for the whole call so
 * DeleteAccountItem and ConfirmDeleteLabel show the busy state; success signs the user out, and
 * failure only reports a message.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

internal suspend fun deleteAccount(
    session: SessionStore,
    deleting: MutableState<Boolean>,
    onSignedOut: () -> Unit,
    confirmDelete: MutableState<Boolean>,
    feedback: MutableState<String>,
) {
    deleting.value = true
    val customerToken = session.customerToken
    runCatching { AppGraph.api.deleteCustomerAccount(customerToken) }
        .onSuccess {
            // Closing the confirmation before clearing the session and calling onSignedOut matches
            // the order SignOutItem uses.
            confirmDelete.value = false
            session.clearCustomer()
            onSignedOut()
        }
        .onFailure { error -> feedback.value = accountDeleteAccountFailureMessageForContract(error) }
    // Resets deleting on both outcomes; on failure confirmDelete stays true, so the confirmation
    // remains open.
    deleting.value = false
}
