/*
 * Serves runtime configuration per surface name, keeping a last-known-good manifest in memory for
 * each name and refetching it through the injected fetcher when the cache is stale or a refresh is
 * forced. A fetched manifest is kept only if it passes the schema and surface checks, and sanitize
 * then strips sections and capabilities outside the companion allow-lists. Each cached entry has a
 * soft expiry, before which no fetch happens, and a hard expiry, up to which it is still served,
 * marked degraded, when fetching fails. All expiry decisions read the injected nowEpochSeconds
 * clock.
 */
package cn.lorroro.android.core.config

import cn.lorroro.android.core.model.RuntimeAppConfigManifest
import cn.lorroro.android.core.network.NetworkResult
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException

/**
 * fetchManifest gets the surface name and the cached etag; its statusCode, data and etag are read
 * below.
 */
class ConfigStore(
    private val fetchManifest: suspend (String, String) -> NetworkResult<RuntimeAppConfigManifest>,
    private val nowEpochSeconds: () -> Long = { Instant.now().epochSecond },
) {
    // Both expiries are absolute epoch seconds: the soft one gates refetching, the hard one gates
    // serving stale data after a failed fetch.
    private data class CachedManifest(
        val manifest: RuntimeAppConfigManifest,
        val etag: String,
        val softExpiresAtEpochSeconds: Long,
        val hardExpiresAtEpochSeconds: Long,
    )

    // Keyed by the requested surface name; entries are only added or replaced, never removed, and
    // only after a compatible fetch or a 304.
    private val lastKnownGood = mutableMapOf<String, CachedManifest>()

    // Preference order: fresh cache, cache refreshed by a 304, newly fetched and sanitized
    // manifest, degraded cache still before hard expiry, then a degraded empty config. With force
    // set only the soft-expiry shortcut is skipped, so a failed fetch can still fall back to the
    // cache.
    suspend fun surface(surfaceName: String, force: Boolean = false): SafeRuntimeConfig {
        val cached = lastKnownGood[surfaceName]
        if (!force && cached != null && nowEpochSeconds() < cached.softExpiresAtEpochSeconds) {
            return cached.toSafe(fromLastKnownGood = true, degraded = false)
        }

        /**
         * Any exception from the fetch other than cancellation becomes a null result and is
         * handled like a failed or unusable response.
         */
        val result = runCatching {
            // Sends the cached etag so the server can answer 304; with no cache entry, orEmpty
            // supplies the etag instead.
            fetchManifest(surfaceName, cached?.etag.orEmpty())
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        // Not modified: keep the cached manifest and extend its soft expiry.
        if (result?.statusCode == 304 && cached != null) {
            // Only the soft expiry moves, to five minutes from now; hard expiry and etag stay as
            // cached. A 304 with no cache entry falls through to the checks below.
            val refreshed = cached.copy(softExpiresAtEpochSeconds = nowEpochSeconds() + DEFAULT_SOFT_TTL_SECONDS)
            lastKnownGood[surfaceName] = refreshed
            return refreshed.toSafe(fromLastKnownGood = true, degraded = false)
        }

        /**
         * Missing or incompatible data gives null; the surface is then overwritten with the
         * requested name, so a manifest with a blank surface is stored under that name.
         */
        val remoteManifest = result?.data?.takeIf { isCompatible(it, surfaceName) }?.let(::sanitize)?.copy(surface = surfaceName)
        if (remoteManifest != null) {
            // Manifest expiry strings win when they parse; otherwise, at now = 1000, soft becomes
            // 1300 and hard 87400.
            val next = CachedManifest(
                manifest = remoteManifest,
                etag = result!!.etag,
                softExpiresAtEpochSeconds = remoteManifest.softExpiresAt.epochOrDefault(nowEpochSeconds() + DEFAULT_SOFT_TTL_SECONDS),
                hardExpiresAtEpochSeconds = remoteManifest.hardExpiresAt.epochOrDefault(nowEpochSeconds() + DEFAULT_HARD_TTL_SECONDS),
            )
            lastKnownGood[surfaceName] = next
            return next.toSafe(fromLastKnownGood = false, degraded = false)
        }

        /**
         * Reached when the fetch threw or returned unusable data; stale data is flagged degraded.
         */
        if (cached != null && nowEpochSeconds() < cached.hardExpiresAtEpochSeconds) {
            return cached.toSafe(fromLastKnownGood = true, degraded = true)
        }

        /**
         * Nothing usable remains, so only the minimum read capabilities are granted.
         */
        return SafeRuntimeConfig(
            surface = surfaceName,
            configVersion = "",
            updatedAt = "",
            sections = emptyList(),
            capabilities = MINIMUM_CAPABILITIES,
            fromLastKnownGood = false,
            degraded = true,
        )
    }

    // A name outside ALLOWED_SURFACES is never accepted, so it can only ever get the empty
    // fallback.
    private fun isCompatible(manifest: RuntimeAppConfigManifest, surfaceName: String): Boolean =
        manifest.schemaVersion == SUPPORTED_SCHEMA_VERSION &&
            (manifest.surface.isBlank() || manifest.surface == surfaceName) &&
            surfaceName in ALLOWED_SURFACES

    private fun sanitize(manifest: RuntimeAppConfigManifest): RuntimeAppConfigManifest {
        // A section survives only if enabled with a non-blank id and each optional field is blank
        // or allow-listed; routes need only start with an allowed prefix. sortedBy is stable, so
        // equal order values keep the manifest's sequence.
        val sections = manifest.sections
            .filter { it.enabled }
            .filter { it.id.isNotBlank() }
            .filter { section -> section.actionId.isBlank() || section.actionId in ALLOWED_ACTIONS }
            .filter { section -> section.icon.isBlank() || section.icon in ALLOWED_ICONS }
            .filter { section -> section.capability.isBlank() || section.capability in ALLOWED_CAPABILITIES }
            .filter { section -> section.route.isBlank() || ALLOWED_ROUTE_PREFIXES.any(section.route::startsWith) }
            .sortedBy { it.order }

        // Only allowed keys whose value is true remain, so a remote map cannot switch off a
        // minimum capability: {courses.read=false, courses.playback=true, x=true} ends as the
        // minimum map plus courses.playback=true.
        val capabilities = manifest.capabilities.filterKeys { it in ALLOWED_CAPABILITIES }.filterValues { it }
        return manifest.copy(
            sections = sections,
            capabilities = MINIMUM_CAPABILITIES + capabilities,
        )
    }

    // The two flags come from the caller and are not stored in the cache.
    private fun CachedManifest.toSafe(fromLastKnownGood: Boolean, degraded: Boolean): SafeRuntimeConfig =
        SafeRuntimeConfig(
            surface = manifest.surface,
            configVersion = manifest.configVersion,
            updatedAt = manifest.updatedAt,
            sections = manifest.sections,
            capabilities = manifest.capabilities,
            fromLastKnownGood = fromLastKnownGood,
            degraded = degraded,
        )

    // Parses an ISO-8601 instant; any parse failure yields the default.
    private fun String.epochOrDefault(defaultValue: Long): Long =
        runCatching { Instant.parse(this).epochSecond }.getOrDefault(defaultValue)

    companion object {
        const val SUPPORTED_SCHEMA_VERSION = 1
        const val DEFAULT_SOFT_TTL_SECONDS = 5 * 60L
        const val DEFAULT_HARD_TTL_SECONDS = 24 * 60 * 60L

        // Every config returned by surface, sanitized or fallback, holds all of these as true.
        val MINIMUM_CAPABILITIES = mapOf(
            "home.read" to true,
            "community.read" to true,
            "courses.read" to true,
            "gallery.read" to true,
            "stores.read" to true,
            "jobs.read" to true,
            "account.read" to true,
        )
        val ALLOWED_SURFACES = setOf("home", "community", "courses", "gallery", "stores", "jobs", "account", "ai-nail", "store-ops")
        // sanitize drops capability keys and section capability references outside this set.
        val ALLOWED_CAPABILITIES = MINIMUM_CAPABILITIES.keys + setOf(
            "courses.playback",
            "courses.series",
            "courses.certification",
            "stores.queue",
            "stores.booking",
            "store-ops.queue",
            "store-ops.booking",
            "ai-nail.generate",
            "ai-nail.quote",
        )
        val ALLOWED_ACTIONS = setOf(
            "open_home",
            "open_community",
            "open_courses",
            "open_course_collection",
            "open_course_series",
            "open_gallery",
            "open_stores",
            "open_jobs",
            "open_account",
            "open_ai_nail",
            "open_store_ops",
        )
        val ALLOWED_ICONS = setOf(
            "home",
            "community",
            "course",
            "play",
            "gallery",
            "store",
            "job",
            "account",
            "ai-nail",
            "calendar",
            "search",
            "heart",
            "badge",
        )
        val ALLOWED_ROUTE_PREFIXES = setOf(
            "lorroro://home",
            "lorroro://community",
            "lorroro://courses",
            "lorroro://gallery",
            "lorroro://stores",
            "lorroro://jobs",
            "lorroro://account",
            "lorroro://ai-nail",
            "lorroro://store-ops",
        )
    }
}
