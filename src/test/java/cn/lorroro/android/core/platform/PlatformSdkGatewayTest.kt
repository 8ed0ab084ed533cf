/*
 * Tests that PlatformSdkGateway marks a login response valid only when its state matches the one
 * saved in WechatAuthStateStore, and only the first time.
 */
package cn.lorroro.android.core.platform

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cn.lorroro.android.core.network.SoftwareAndroidKeyStore
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlatformSdkGatewayTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun respond(state: String) = runBlocking {
        // UNDISPATCHED subscribes to the flow before the response is handled, so the response it
        // emits is not missed.
        val next = async(start = CoroutineStart.UNDISPATCHED) { PlatformSdkGateway.wechatAuthResponses.first() }
        PlatformSdkGateway.handleWechatAuthResponse(context, "code-1", state, 0, "")
        next.await()
    }

    @Test
    fun wechatLoginIsTrustedOnlyForTheSavedStateAndOnlyOnce() {
        // WechatAuthStateStore needs the AndroidKeyStore provider, so the provider is installed
        // first.
        SoftwareAndroidKeyStore.install()
        WechatAuthStateStore(context).save("state-42")
        assertEquals(listOf<Any>("code-1", true), respond("state-42").let { listOf(it.code, it.stateValid) })
        // The saved state was consumed; the same answer again is refused, as is a stranger's.
        assertEquals(false, respond("state-42").stateValid)
        WechatAuthStateStore(context).save("state-43")
        // state-43 is saved but a different state arrives, so the response is refused.
        assertEquals(false, respond("forged").stateValid)
    }
}
