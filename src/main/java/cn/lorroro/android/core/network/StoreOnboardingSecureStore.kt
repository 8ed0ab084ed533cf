/*
 * Keeps store onboarding fields in a KeystoreAesGcmPreferences under PREFERENCES and calls migrate
 * on FIELDS at construction. Reads go by name with a caller default, and writes through putAll
 * accept only names in FIELDS.
 */
package cn.lorroro.android.core.network

import android.content.Context

class StoreOnboardingSecureStore(context: Context) {
    private val secure = KeystoreAesGcmPreferences(context, PREFERENCES)

    init {
        secure.migrate(FIELDS)
    }

    fun getString(name: String, defaultValue: String = ""): String =
        secure.getString(name, defaultValue)

    // Stores every entry and reports whether all of them were written.
    fun putAll(values: Map<String, String>): Boolean {
        var allStored = true
        for ((key, value) in values) {
            // An unknown key throws IllegalArgumentException, and entries already written earlier
            // in iteration order stay stored.
            require(key in FIELDS)
            // A failed write doesn't stop the loop: if one of three writes fails, the other two
            // are kept and false is returned.
            if (!secure.putString(key, value)) {
                allStored = false
            }
        }
        return allStored
    }

    companion object {
        const val PREFERENCES = "mjb_store_onboarding"
        internal val FIELDS = listOf("store_name", "city", "address", "contact_phone", "services", "note")
    }
}
