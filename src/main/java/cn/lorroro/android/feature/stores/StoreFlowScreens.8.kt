package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.SessionStore

/**
 * Shows SMS sign-in until a customer token exists, then the queue or booking flow for this store.
 */
@Composable
fun StoreActionScreen(
    store: StoreSummary,
    kind: StoreActionKind,
    onBack: () -> Unit,
    onComplete: () -> Unit,
) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    // Held as state because the session value alone would not trigger recomposition. The login
    // callback updates both, so the screen switches to the action content right after sign-in.
    var token by remember { mutableStateOf(session.customerToken) }
    StoreFlowScaffold(title = kind.title, onBack = onBack) { padding ->
        if (token.isBlank()) {
            // Without a customer token the user signs in by SMS first.
            SmsLoginPanel(
                "customer_login",
                "登录并继续",
                Modifier.padding(padding),
                remember(session) { { phone: String, code: String -> session.loginCustomer(phone, code) } },
                remember(session) { { newToken: String -> session.customerToken = newToken; token = newToken } },
            )
        } else if (kind == StoreActionKind.Queue) {
            QueueActionContent(store, token, Modifier.padding(padding), onComplete)
        } else {
            // Only booking also receives the stored customer phone.
            BookingActionContent(store, token, session.customerPhone, Modifier.padding(padding), onComplete)
        }
    }
}
