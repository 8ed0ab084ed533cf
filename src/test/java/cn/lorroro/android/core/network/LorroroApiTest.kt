/*
 * Tests LorroroApi against a MockWebServer started with each test instance and shut down after
 * each test. Each test enqueues responses in the order its calls will make requests. It then
 * checks both the parsed result or exception and the recorded request: a config fetch with ETag
 * and 304, the error envelope turned into ApiHttpException, and the CPMA SMS call with its own
 * exception type.
 */
package cn.lorroro.android.core.network

import cn.lorroro.android.core.config.ConfigStore
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LorroroApi against a local server, wired as AppGraph wires it. */
// Under Robolectric, so that android.* classes the libraries probe for load in its sandbox.
@RunWith(RobolectricTestRunner::class)
class LorroroApiTest {
    private val server = MockWebServer().apply { start() }
    // No trailing slash: the client adds it.
    private val api = LorroroApi(baseUrl = server.url("/api").toString())

    @After
    fun stop() = server.shutdown()

    private fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

    @Test
    fun configFetchSendsItsEtagAndKeepsTheManifestOn304() = runBlocking {
        var now = 1_000L
        // ConfigStore is wired to the real api here, so its cache is exercised over HTTP; the two
        // lambda arguments pass straight through to appConfig.
        val store = ConfigStore(fetchManifest = { first, second -> api.appConfig(first, second) }, nowEpochSeconds = { now })
        server.enqueue(
            json(200, """{"data":{"schemaVersion":1,"configVersion":"v7","surface":"home",
                "sections":[{"id":"ai","enabled":true,"actionId":"open_ai_nail"}]}}""").setHeader("ETag", "\"m7\""),
        )
        val first = store.surface("home")
        // The slash missing from the base URL is added, so the request reaches
        // /api/app-config/home.
        assertEquals("/api/app-config/home", server.takeRequest().path)
        assertEquals("v7" to listOf("ai"), first.configVersion to first.sections.map { it.id })

        server.enqueue(MockResponse().setResponseCode(304))
        // One second past soft expiry forces a revalidation, and the ETag stored from the first
        // response is sent as If-None-Match.
        now += ConfigStore.DEFAULT_SOFT_TTL_SECONDS + 1
        val again = store.surface("home")
        assertEquals("\"m7\"", server.takeRequest().getHeader("If-None-Match"))
        // The 304 keeps the cached manifest, which is served as last-known-good but, unlike after
        // a failed fetch, not degraded.
        assertEquals("v7", again.configVersion)
        assertTrue(again.fromLastKnownGood)
        assertFalse(again.degraded)
    }

    @Test
    fun errorEnvelopeBecomesApiHttpException() = runBlocking {
        server.enqueue(
            json(409, """{"error":{"code":"ACTIVE_QUEUE_TICKET_EXISTS","message":"已有排队中的号",
                "details":{"activeTicket":{"id":7,"ticketNo":"A012"}}}}""").setHeader("Retry-After", "30"),
        )
        try {
            // A 409 with an error envelope must throw, so reaching fail() means the status was
            // treated as success.
            api.createQueueTicket(storeId = 3, queueType = "nail", miniAppId = "m", token = "tok", operationId = "op1")
            fail("409 must throw")
        } catch (e: ApiHttpException) {
            assertEquals(409, e.statusCode)
            assertEquals("ACTIVE_QUEUE_TICKET_EXISTS", e.serverCode)
            assertEquals("已有排队中的号", e.message)
            assertEquals("30", e.retryAfter)
            assertEquals("A012", e.activeQueueTicket?.ticketNo)
        }
        // The server records the request whether or not the call threw, and the token must go out
        // as a Bearer header.
        val request = server.takeRequest()
        assertEquals("/api/queue-tickets", request.path)
        assertEquals("Bearer tok", request.getHeader("Authorization"))

        // A body that is no envelope still gives the status, with the fallback message.
        server.enqueue(json(500, "<html>oops</html>"))
        // A non-JSON 500 body has no envelope, so the status is kept and the message falls back to
        // a fixed text.
        val plain = runCatching { api.customerSession("tok") }.exceptionOrNull() as ApiHttpException
        assertEquals(500 to "服务暂时不可用", plain.statusCode to plain.message)
    }

    @Test
    fun cpmaLookupSmsSendsOnlyDigitsAndReportsCpmaErrors() = runBlocking {
        server.enqueue(
            json(200, """{"data":{"ok":true,"provider":"sms","expiresInSeconds":300,"retryAfterSeconds":60,
                "nextAvailableAt":"2025-01-01T00:01:00Z"}}"""),
        )
        // Only digits are sent, the country code included: +86 138-0000-1111 becomes
        // 8613800001111.
        assertEquals(60, api.sendCpmaLookupSms("+86 138-0000-1111").retryAfterSeconds)
        val sent = server.takeRequest()
        assertEquals("/api/cpma/mine/sms-code", sent.path)
        assertEquals("""{"phone":"8613800001111"}""", sent.body.readUtf8())

        server.enqueue(json(429, """{"error":{"code":"CPMA_RATE_LIMITED","message":"请稍后再试","details":{"retryAfterSeconds":45}}}"""))
        // A 429 envelope gives a CpmaLegacyLookupException, with retryAfterSeconds read from the
        // details object.
        val limited = runCatching { api.sendCpmaLookupSms("13800001111") }.exceptionOrNull() as CpmaLegacyLookupException
        assertEquals(listOf<Any>(429, "CPMA_RATE_LIMITED", 45, "请稍后再试"), listOf(limited.statusCode, limited.code, limited.retryAfterSeconds, limited.message!!))

        // An empty 200 body is reported as status 502 with its own code.
        server.enqueue(json(200, ""))
        val empty = runCatching { api.sendCpmaLookupSms("13800001111") }.exceptionOrNull() as CpmaLegacyLookupException
        assertEquals(502 to "CPMA_EMPTY_RESPONSE", empty.statusCode to empty.code)

        // A success that fails the result checks is refused too.
        server.enqueue(json(200, """{"data":{"ok":false,"provider":"","expiresInSeconds":0,"retryAfterSeconds":0,"nextAvailableAt":""}}"""))
        // ok false, a blank provider and zero timings fail the checks. The result type is
        // non-null, so the null here means the call threw.
        assertNull(runCatching { api.sendCpmaLookupSms("13800001111") }.getOrNull())
    }
}
