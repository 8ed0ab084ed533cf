/*
 * Sends the address form to the API as one JSON body. The busy flag stays raised for the whole
 * call, and any failure becomes a feedback message. onSaved runs only when the call succeeds.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.ShippingAddress
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Creates or updates the address (by its id) and reports failures through the feedback state.
internal suspend fun saveShippingAddress(
    session: SessionStore,
    working: MutableState<Boolean>,
    feedback: MutableState<String>,
    operationId: String,
    recipient: MutableState<String>,
    phone: MutableState<String>,
    province: MutableState<String>,
    city: MutableState<String>,
    district: MutableState<String>,
    detail: MutableState<String>,
    postalCode: MutableState<String>,
    isDefault: MutableState<Boolean>,
    address: ShippingAddress?,
    onSaved: () -> Unit
) {
    // The busy flag is raised before the token check, so both exit paths must clear it again.
    working.value = true
    val customerToken = session.customerToken
    // Without a usable customer token no request is sent, and feedback shows the login prompt
    // instead.
    if (!accountSettingsCanLoadForContract(customerToken)) {
        feedback.value = accountSettingsLoginMessageForContract("收货地址")
        working.value = false
        return
    }
    // Text fields are trimmed, so " 123 " is sent as "123". The operationId and a fixed source
    // channel go with every request.
    val body = buildJsonObject {
        put("recipientName", recipient.value.trim())
        put("phone", phone.value.trim())
        put("province", province.value.trim())
        put("city", city.value.trim())
        put("district", district.value.trim())
        put("detailAddress", detail.value.trim())
        put("postalCode", postalCode.value.trim())
        put("isDefault", isDefault.value)
        put("appOperationId", operationId)
        put("sourceChannel", "android")
    }
    // Thrown errors are captured rather than rethrown, so the busy flag below is reset after a
    // failure too.
    val result = runCatching { AppGraph.api.saveShippingAddress(address?.id, customerToken, body) }
    // feedback is written only on failure, so a success leaves whatever message it already held.
    result.onSuccess { onSaved() }.exceptionOrNull()?.let { feedback.value = accountAddressSaveFailureMessageForContract(it) }
    working.value = false
}
