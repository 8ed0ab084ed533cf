/*
 * Logs a customer in through the API, remembers the phone in the session and hands back the token;
 * adapters wrap login and cancel as suspend lambdas.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableIntState
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

internal suspend fun customerRecordsLogin(session: SessionStore, phone: String, code: String): String {
    val token = AppGraph.api.customerLogin(phone, code).token
    // Set only after a successful call; a thrown error leaves it unchanged.
    session.customerPhone = phone
    return token
}

internal fun customerRecordsScreenSubmit(session: SessionStore): suspend (String, String) -> String =
    { phone, code -> customerRecordsLogin(session, phone, code) }

// Cancels the booking, then bumps refresh so the list reloads.
internal fun customerRecordsAction(booking: Booking, token: String, refresh: MutableIntState): suspend () -> Unit =
    { CancelBookingAndRefresh(booking, token, refresh) }
