package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.CustomerLoginPayload
import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.model.CustomerSession
import cn.lorroro.android.core.model.ShippingAddress
import cn.lorroro.android.core.model.ShippingAddressPayload
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient

// Customer login, session, profile, shipping address and account calls,
// each a suspending request to the API.
class LorroroApi(
    @JvmField internal val client: OkHttpClient,
    @JvmField internal val json: Json,
    @JvmField internal val baseUrl: String,
) {

    /**
     * Runs before any session token exists, so it alone passes an empty token.
     */
    suspend fun customerLogin(phone: String, smsCode: String): CustomerLoginPayload =
        post<CustomerLoginPayload>(
            path = "auth/customer-sms-login",
            body = buildJsonObject {
                put("phone", phone)
                put("smsCode", smsCode)
            },
            token = "",
        ).data

    suspend fun customerSession(token: String): CustomerSession =
        get<CustomerSession>("auth/customer-session", token).data

    suspend fun customerProfile(token: String): CustomerProfile =
        get<CustomerProfile>("auth/customer-profile", token).data

    /**
     * Uses the same path as the profile read but with POST, and sends the caller's body unchanged.
     */
    suspend fun updateCustomerProfile(token: String, body: JsonObject): CustomerProfile =
        post<CustomerProfile>(
            path = "auth/customer-profile",
            body = body,
            token = token,
        ).data

    suspend fun shippingAddresses(token: String): ShippingAddressPayload =
        get<ShippingAddressPayload>("auth/customer-addresses", token).data

    // A new address is created with POST, an existing one is replaced with PUT.
    suspend fun saveShippingAddress(id: Int?, token: String, body: JsonObject): ShippingAddress =
        if (id == null) {
            post<ShippingAddress>(path = "auth/customer-addresses", body = body, token = token).data
        } else {
            // The id becomes the last path segment, so id 12 replaces
            // "auth/customer-addresses/12".
            put<ShippingAddress>(path = "auth/customer-addresses/$id", body = body, token = token).data
        }

    /**
     * Returns the untyped JSON of the reply, as no model class is read from it.
     */
    suspend fun deleteShippingAddress(id: Int, token: String): JsonElement =
        delete<JsonElement>("auth/customer-addresses/$id", token).data

    /**
     * Removes the whole account for this token, not just one address.
     */
    suspend fun deleteCustomerAccount(token: String): JsonElement =
        delete<JsonElement>("auth/customer-account", token).data

}
