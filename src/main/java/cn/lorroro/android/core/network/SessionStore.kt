/*
 * Exposes customer and owner tokens and customer profile fields as string properties. Each
 * property reads and writes one fixed key in a KeystoreAesGcmPreferences opened under
 * SESSION_PREFERENCES. Construction passes every key the properties use to migrate before any
 * property can be read. clearCustomer removes the profile keys and customer token together, while
 * clearOwner removes only the owner token, so each role's session is cleared on its own.
 */
package cn.lorroro.android.core.network

import android.content.Context

class SessionStore(context: Context) {
    private val secure = KeystoreAesGcmPreferences(context, SESSION_PREFERENCES)

    init {
        // This list has to stay in step with the property keys below, or a new key is left out of
        // migrate.
        secure.migrate(CUSTOMER_PROFILE_KEYS + listOf("customer_token", "owner_token"))
    }

    var customerToken: String
        get() = secure.getString("customer_token")
        set(value) {
            secure.putString("customer_token", value)
        }

    var ownerToken: String
        get() = secure.getString("owner_token")
        set(value) {
            secure.putString("owner_token", value)
        }

    var customerPhone: String
        get() = secure.getString("customer_phone")
        set(value) {
            secure.putString("customer_phone", value)
        }

    var customerName: String
        get() = secure.getString("customer_name")
        set(value) {
            secure.putString("customer_name", value)
        }

    var customerAvatarUrl: String
        get() = secure.getString("customer_avatar_url")
        set(value) {
            secure.putString("customer_avatar_url", value)
        }

    var customerMjbUid: String
        get() = secure.getString("customer_mjb_uid")
        set(value) {
            secure.putString("customer_mjb_uid", value)
        }

    /**
     * The key list is built from CUSTOMER_PROFILE_KEYS plus the token, so a profile key added
     * there is also cleared here, and the owner token is left alone.
     */
    fun clearCustomer() =
        (CUSTOMER_PROFILE_KEYS + "customer_token").forEach(secure::remove)
    fun clearOwner() = secure.remove("owner_token")

    companion object {
        const val SESSION_PREFERENCES = "mjb_sessions"
        // Shared by init and clearCustomer so that migration and clearing cover the same profile
        // keys.
        internal val CUSTOMER_PROFILE_KEYS = listOf(
            "customer_phone",
            "customer_name",
            "customer_avatar_url",
            "customer_mjb_uid",
        )
    }
}
