/*
 * Handles a successful login from the login panel. It copies the returned token and customer
 * fields into the session store, mirrors the token into the shared token state, and then calls
 * onLoggedIn.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.CustomerLoginPayload
import cn.lorroro.android.core.network.SessionStore

internal class AccountLoginPanelItem(
    private val sessionStore: SessionStore,
    private val onLoggedIn: () -> Unit,
    private val tokenState: MutableState<String>,
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        LoginPanel(
            onLogin = remember(sessionStore, onLoggedIn) {
                { payload: CustomerLoginPayload, phone: String ->
                    sessionStore.customerToken = payload.token
                    // Fall back to the phone number typed in when the payload has none
                    sessionStore.customerPhone = payload.phone.ifBlank { phone }
                    sessionStore.customerName = payload.name
                    sessionStore.customerAvatarUrl = payload.avatarUrl
                    sessionStore.customerMjbUid = payload.mjbUid
                    // The token state is updated only after every session field is stored, and
                    // onLoggedIn runs last. Readers reacting to the new token therefore find the
                    // session already filled in.
                    tokenState.value = payload.token
                    onLoggedIn()
                }
            },
        )
    }
}
