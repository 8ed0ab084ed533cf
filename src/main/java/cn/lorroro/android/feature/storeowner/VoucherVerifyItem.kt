/*
 * A full-width button verifies the voucher code that the check step prepared. A click does
 * anything only when preparedCode is non-empty and equals the trimmed typed code. It then posts
 * storeId, platform and code as a JSON body to the verify endpoint. The reply's verified flag
 * decides success: it clears both codes and bumps the shared refresh counter. The working flag
 * disables the button during the request and is reset after success or failure.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.AppGraph

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.JsonObject

/**
 * Like the check item, this keeps no state of its own. It reads and writes the caller's shared
 * holders.
 */
internal class VoucherVerifyItem(
    private val scope: CoroutineScope,
    private val token: String,
    private val store: StoreSummary,
    private val working: MutableState<Boolean>,
    private val preparedCode: MutableState<String>,
    private val code: MutableState<String>,
    private val capabilities: MutableState<OwnerExternalVoucherCapabilities>,
    private val message: MutableState<String>,
    private val refresh: MutableIntState,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Unlike the check button, enabled depends only on working. A click with no matching
        // prepared code therefore does nothing and shows no message.
        Button(
            onClick = remember(scope, token, store) {
                {
                    // Only verify the code that was checked last.
                    if (preparedCode.value.isNotEmpty() && preparedCode.value == code.value.trim()) {
                        working.value = true
                        scope.launch {
                            runCatching {
                                AppGraph.api.ownerAction(
                                    "store-ops/external-vouchers/verify",
                                    token,
                                    buildJsonObject {
                                        put("storeId", store.id)
                                        put("platform", capabilities.value.platform)
                                        // preparedCode is read when the coroutine builds the body,
                                        // not captured at click time.
                                        put("code", preparedCode.value)
                                    },
                                )
                            }.onSuccess { data ->
                                val result = data as? JsonObject
                                // A reply that is not a JsonObject, or a missing or non-true flag,
                                // counts as not verified.
                                val verified = result?.contractBoolean("verified") == true
                                // A blank or missing message falls back to a text chosen by the
                                // verified outcome.
                                val text = result?.firstText("message").orEmpty()
                                    .ifBlank { if (verified) "核销成功" else "核销未完成" }
                                message.value = text
                                if (verified) {
                                    // Clearing both codes makes the verify guard fail until a new
                                    // check succeeds.
                                    code.value = ""
                                    preparedCode.value = ""
                                    // For example, a counter at 3 becomes 4, so anything reading
                                    // refresh sees a new value after each successful verification.
                                    refresh.intValue = refresh.intValue + 1
                                }
                            }.onFailure {
                                // On failure the codes are kept, so the same prepared code can be
                                // verified again.
                                message.value = storeOwnerConsumerMessage(it)
                            }
                            working.value = false
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("external-voucher-verify"),
            enabled = !working.value,
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
        ) { verifyLabel() }
    }
}

/**
 * Draws the button's fixed label. Unlike the check button, the label does not change while
 * working.
 */
@Composable
private fun verifyLabel() {
    Text("确认核销")
}
