/*
 * Tests ConfigStore with an injected fetch and clock. `now` is the clock in epoch seconds,
 * `fetches` counts fetch calls, and `reply` decides what each fetch returns; by default it throws,
 * as when offline.
 */
package cn.lorroro.android.core.config

import cn.lorroro.android.core.model.RuntimeAppConfigManifest
import cn.lorroro.android.core.model.RuntimeConfigSection
import cn.lorroro.android.core.network.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric, so that android.* classes the libraries probe for load in its sandbox.
@RunWith(RobolectricTestRunner::class)
class ConfigStoreTest {
    private var now = 1_000L
    private var fetches = 0
    private var reply: () -> NetworkResult<RuntimeAppConfigManifest> = { error("offline") }
    /**
     * Both lambdas read the fields on each call, so a test can change the clock or the reply
     * between calls without building a new store.
     */
    private val store = ConfigStore(fetchManifest = { _, _ -> fetches++; reply() }, nowEpochSeconds = { now })

    private fun manifest(version: String, vararg sections: RuntimeConfigSection, capabilities: Map<String, Boolean> = emptyMap()) =
        NetworkResult(200, RuntimeAppConfigManifest(schemaVersion = 1, configVersion = version, surface = "home", sections = sections.toList(), capabilities = capabilities))

    @Test
    fun freshCacheIsServedThenDegradedUntilHardExpiryThenTheMinimum() = runBlocking {
        reply = { manifest("v1") }
        // The first call fetches v1. Ten seconds later the cached v1 is served without another
        // fetch, so fetches stays 1.
        store.surface("home")
        now += 10
        assertEquals("v1" to 1, store.surface("home").configVersion to fetches)

        // Past soft expiry a failed refresh serves the cache, marked degraded.
        reply = { error("offline") }
        // The clock reaches 1010 plus the soft TTL, so this call fetches again and fetches becomes
        // 2. The fetch fails, so the cached v1 is served, marked last-known-good and degraded.
        now += ConfigStore.DEFAULT_SOFT_TTL_SECONDS
        val stale = store.surface("home")
        assertEquals(listOf<Any>("v1", true, true, 2), listOf(stale.configVersion, stale.fromLastKnownGood, stale.degraded, fetches))

        // Past hard expiry only the read-only minimum is left.
        now += ConfigStore.DEFAULT_HARD_TTL_SECONDS
        // Past hard expiry, v1 is no longer served: the result has an empty configVersion and only
        // the minimum capabilities.
        val minimum = store.surface("home")
        assertEquals("" to ConfigStore.MINIMUM_CAPABILITIES, minimum.configVersion to minimum.capabilities)
    }

    @Test
    fun unsafeSectionsAndCapabilitiesAreDroppedAndForeignManifestsRefused() = runBlocking {
        reply = {
            manifest(
                "v2",
                RuntimeConfigSection("b", enabled = true, order = 2, route = "lorroro://gallery/x"),
                RuntimeConfigSection("a", enabled = true, order = 1, actionId = "open_ai_nail"),
                RuntimeConfigSection("off", enabled = false),
                RuntimeConfigSection("evil", enabled = true, route = "https://elsewhere.example"),
                RuntimeConfigSection("odd", enabled = true, actionId = "wipe_data"),
                capabilities = mapOf("ai-nail.generate" to true, "home.read" to false, "root" to true),
            )
        }
        val safe = store.surface("home")
        // The disabled section, the https route and the section with an actionId outside the
        // allowed set are dropped. The rest are sorted by order: a (1) before b (2).
        assertEquals(listOf("a", "b"), safe.sections.map { it.id })
        // The result is exactly the minimum capabilities plus ai-nail.generate, so root is not
        // kept.
        assertEquals(ConfigStore.MINIMUM_CAPABILITIES + ("ai-nail.generate" to true), safe.capabilities)

        // A surface outside the allowed set, or another schema, counts as a failed fetch.
        assertEquals(true, store.surface("admin").degraded)
        // Schema 2 is refused like a failed fetch, so the forced refresh still serves the v2
        // cached by the earlier call.
        reply = { NetworkResult(200, RuntimeAppConfigManifest(schemaVersion = 2, surface = "home")) }
        assertEquals("v2", store.surface("home", force = true).configVersion)
    }

    @Test
    fun aManifestWithABlankSurfaceServesTheRequestedOne() = runBlocking {
        reply = { NetworkResult(200, RuntimeAppConfigManifest(schemaVersion = 1, configVersion = "v3")) }
        // The manifest has no surface, yet the result reports the surface that was asked for.
        assertEquals("v3" to "gallery", store.surface("gallery").let { it.configVersion to it.surface })
    }
}
