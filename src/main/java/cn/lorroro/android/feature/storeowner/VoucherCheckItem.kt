/*
 * A full-width lazy-list button checks a typed voucher code for a store before it can be verified.
 * On click it trims the code, sets the working flag, clears any earlier prepared code and launches
 * checkVoucher in the given scope. checkVoucher sends a prepare_issue request for the current
 * platform. On success it stores the trimmed code as the prepared code. Every result goes back
 * through the MutableState holders passed in, so the caller and anything else holding the same
 * states see it.
 */
package cn.lorroro.android.feature.storeowner

import cn.lorroro.android.core.network.AppGraph
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.model.StoreSummary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own: each field is either a fixed value or a shared holder supplied by the
 * caller.
 */
internal class VoucherCheckItem(
    private val scope: CoroutineScope,
    private val token: String,
    private val store: StoreSummary,
    private val working: MutableState<Boolean>,
    private val code: MutableState<String>,
    private val preparedCode: MutableState<String>,
    private val capabilities: MutableState<OwnerExternalVoucherCapabilities>,
    private val message: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The click lambda is rebuilt only when scope, token or store change. It reads code and
        // the other holders at click time, so it still sees their latest values.
        Button(
            onClick = remember(scope, token, store) {
                {
                    val text = code.value.trim()
                    // This guard repeats the enabled check. A code of only spaces trims to empty,
                    // so nothing happens.
                    if (text.isNotBlank()) {
                        working.value = true
                        // Clearing the prepared code first means a code from an earlier check
                        // cannot be verified while this check runs or after it fails.
                        preparedCode.value = ""
                        scope.launch {
                            // The trimmed text is captured before launch, so edits made during the
                            // request do not change what is sent.
                            checkVoucher(
                                token = token,
                                store = store,
                                text = text,
                                capabilities = capabilities,
                                message = message,
                                preparedCode = preparedCode,
                                working = working,
                            )
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !working.value && code.value.isNotBlank(),
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
        ) { Text(if (working.value) "正在查券" else "查券") }
    }
}

/**
 * Prepares the typed code for redemption on the voucher's platform. On success the code becomes
 * the prepared one that verify acts on; a failure shows its message. Either way the buttons come
 * back on.
 */
internal suspend fun checkVoucher(
    token: String,
    store: StoreSummary,
    text: String,
    capabilities: MutableState<OwnerExternalVoucherCapabilities>,
    message: MutableState<String>,
    preparedCode: MutableState<String>,
    working: MutableState<Boolean>,
) {
    runCatching {
        // The platform is read from capabilities when the request is built, not when the item was
        // created.
        AppGraph.api.operateOwner(
            "store-ops/external-vouchers",
            store.id,
            token,
            mapOf("action" to "prepare_issue", "platform" to capabilities.value.platform, "pickupCode" to text),
        )
    }.onSuccess {
        // The code is stored trimmed, matching the verify step's comparison against the trimmed
        // typed code.
        preparedCode.value = text
        message.value = it.stringAt("message").ifBlank { "券码可核销" }
    }.onFailure {
        message.value = storeOwnerConsumerMessage(it)
    }
    // This runs only after message and preparedCode are set, so the buttons never come back on
    // with an outdated result.
    working.value = false
}
