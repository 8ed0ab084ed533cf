package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.feature.stores.StoreFlowScaffold

@Composable
fun StoreOwnerPortalScreen(
    onBack: () -> Unit,
    onOpenAccount: () -> Unit,
) {
    val context = LocalContext.current
    val store = remember(context) { SessionStore(context) }
    var token by remember { mutableStateOf(store.ownerToken) }
    var customerSessionChecking by remember { mutableStateOf(false) }
    var customerSessionError by remember { mutableStateOf("") }
    var retryKey by remember { mutableIntStateOf(0) }
    val customerToken = store.customerToken
    LaunchedEffect(customerToken, token, retryKey) {
        // Exchange the signed-in customer's token for an owner token and confirm it belongs to the same user.
        if (token.isBlank() && customerToken.isNotBlank()) {
            customerSessionChecking = true
            customerSessionError = ""
            runCatching {
                val session = AppGraph.api.ownerLoginFromCustomer(customerToken)
                require(!session.token.isBlank()) { "店主身份确认失败" }
                val owner = AppGraph.api.ownerSession(session.token)
                // Both the owner session and the exchange must resolve to the same positive user
                // ID, so a token tied to some other account is rejected rather than stored.
                require(owner.userId == session.session.userId && owner.userId > 0) { "店主身份确认失败" }
                session.token
            }.onSuccess { ownerToken ->
                store.ownerToken = ownerToken
                token = ownerToken
            }.onFailure { err ->
                val statusCode = (err as? ApiHttpException)?.statusCode
                // 401, 403 and 404 all mean the account lacks owner or staff rights.
                customerSessionError = when (statusCode) {
                    401, 403, 404 -> "当前登录账号暂未查到店主或员工权限"
                    429 -> "核实请求太频繁，请稍后再试"
                    else -> storeOwnerConsumerMessage(err)
                }
            }
            // This runs after success and failure alike, so the screen always leaves the checking
            // state.
            customerSessionChecking = false
        }
    }
    StoreFlowScaffold("店主后台", onBack) { contentPadding ->
        when {
            // Order matters: an owner token wins, then an exchange in progress, then a failed
            // exchange.
            token.isNotBlank() -> OwnerHome(
                token,
                Modifier.padding(contentPadding),
                {
                    // Blanking the token restarts the effect, so if a customer token is still
                    // present the exchange runs again straight away.
                    store.clearOwner()
                    token = ""
                },
            )
            customerSessionChecking -> StoreOwnerCustomerSessionChecking(
                Modifier.padding(contentPadding),
            )
            customerToken.isNotBlank() -> StoreOwnerCustomerSessionFailure(
                customerSessionError,
                Modifier.padding(contentPadding),
                {
                    // Bumping the counter restarts the exchange even though both tokens are
                    // unchanged.
                    retryKey += 1
                },
                onBack,
            )
            else -> StoreOwnerSignedOut(
                Modifier.padding(contentPadding),
                onOpenAccount,
            )
        }
    }
}
