package com.cytevan.api.request

import android.os.Looper
import com.cytevan.MJLApplication
import com.cytevan.testing.LocalApi
import com.cytevan.util.CookieStore
import com.cytevan.util.DataCache
import com.cytevan.util.RequestManager
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The legacy API layer against a server on this machine (the API host setting points at it).
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    /** What the server was asked: path, query and the Cookie header. */
    private data class Call(val path: String, val query: String?, val cookie: String?)

    private val calls = CopyOnWriteArrayList<Call>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(LocalApi.address, 0)
        server.createContext("/api/") { exchange ->
            val uri = exchange.requestURI
            calls.add(Call(uri.path, uri.rawQuery, exchange.requestHeaders.getFirst("Cookie")))
            val body = when (uri.path) {
                "/api/-1" -> CONFIG
                "/api/74" -> {
                    exchange.responseHeaders.add("Set-Cookie", "SESSION=s-42; Path=/; HttpOnly")
                    """{"result_code":0,"data":{"result":{"status":1}}}"""
                }
                else -> """{"result_code":0,"data":{"result":{"status":1}}}"""
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        LocalApi.point()
    }

    @After
    fun stopServer() {
        RequestManager.getInstance(MJLApplication.appContext).requestQueue.stop()
        server.stop(0)
    }

    @Test
    fun theConfigComesThroughTheRequestQueueAndIsAppliedAndCached() {
        // the regions are cached, so only the config goes to the network
        DataCache.getInstance(MJLApplication.appContext)
            .put("Json_CheckRegionUpdates", JSONObject("""{"provinces":[]}"""), 600)

        ConfigManager.getInstance().loadConfig()
        val app = MJLApplication.getInstance()
        waitFor { app.userSettings["sina"] != null }

        assertEquals(Call("/api/-1", "method=config", null), calls.single())
        assertEquals("微博分享", app.userSettings["sina"])
        assertEquals("https://m.example/topic", app.extraInfo["qq"])
        // one group: its empty separator, then its item
        assertEquals(listOf("", "设置"), app.topics.map { it.name ?: "" })
        assertNotNull(ConfigManager.getInstance().cachedConfig)
    }

    @Test
    fun theSessionCookieOfTheSignInIsKeptAndSent() {
        val signIn = ApiClient.requestJson(null, mapOf("method" to "login"), 74)
        assertEquals(1, signIn.getJSONObject("data").getJSONObject("result").getInt("status"))
        assertEquals("SESSION=s-42", CookieStore.get("cookie"))

        LikeApi.getInstance().like("share_id", "9")
        // LikeThread marks the share request when its answer is handled
        waitFor { calls.size == 2 && MJLApplication.getInstance().shareRequestCode == 1003 }

        val like = calls[1]
        assertEquals("/api/121", like.path)
        assertTrue(like.query!!.contains("share_id=9"))
        assertEquals("SESSION=s-42", like.cookie)
    }

    /** Runs the main looper (Volley delivers there) until the condition holds, for at most 10 s. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; server saw $calls" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private companion object {
        val CONFIG = JSONObject().apply {
            put("result_code", 0)
            val platforms = listOf("sina", "tqq", "qzone", "qq", "wechat", "wechat_circle")
            fun template(text: String, url: String) = JSONObject().apply {
                platforms.forEach {
                    put(it, JSONObject().put("text", text).put("url", url).put("desc", "$text-desc"))
                }
            }
            val menu = JSONObject().put("title", "设置").put("app_route", "nailclub://settings")
                .put("icon_name", "setting").put("icon_url", "")
            put("data", JSONObject().put("method", "config").put("result", JSONObject()
                .put("template", JSONObject()
                    .put("share_share", template("微博分享", "https://m.example/share"))
                    .put("share_topic", template("话题分享", "https://m.example/topic")))
                .put("setting_menu_logged", org.json.JSONArray().put(org.json.JSONArray().put(menu)))))
        }.toString()
    }
}
