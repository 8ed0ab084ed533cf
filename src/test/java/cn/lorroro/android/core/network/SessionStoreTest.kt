/*
 * Tests SessionStore over Robolectric shared preferences. The software AndroidKeyStore provider is
 * installed before each test so that keys can be generated. `raw` opens the same preferences file
 * directly, to check what is actually stored.
 */
package cn.lorroro.android.core.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val raw get() = context.getSharedPreferences(SessionStore.SESSION_PREFERENCES, Context.MODE_PRIVATE)

    @Before
    fun keyStore() = SoftwareAndroidKeyStore.install()

    @Test
    fun tokenOutlivesTheInstanceAndIsStoredEncrypted() {
        SessionStore(context).apply {
            customerToken = "tok-123"
            ownerToken = "owner-9"
        }
        // A new instance reads the token back, so it was persisted rather than held in the object.
        assertEquals("tok-123", SessionStore(context).customerToken)
        val stored = raw.all
        // Neither the plain key name nor the token text appears in any stored value.
        assertFalse(stored.containsKey("customer_token"))
        assertFalse(stored.values.any { it.toString().contains("tok-123") })

        // Signing the customer out leaves the owner session.
        SessionStore(context).clearCustomer()
        assertEquals("" to "owner-9", SessionStore(context).let { it.customerToken to it.ownerToken })
    }

    @Test
    fun plaintextFromAnOlderVersionIsMovedIntoTheEncryptedStore() {
        // commit() writes synchronously, so the plaintext entries exist before the store is built
        // and moves them.
        raw.edit().putString("customer_token", "legacy-tok").putString("customer_name", "小美").commit()
        val store = SessionStore(context)
        assertEquals("legacy-tok" to "小美", store.customerToken to store.customerName)
        assertFalse(raw.contains("customer_token"))
        assertTrue(raw.contains("customer_token_encrypted_v1"))
    }
}
