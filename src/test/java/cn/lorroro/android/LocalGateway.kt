package cn.lorroro.android

import cn.lorroro.android.core.network.AppGraph
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The local server that the Compose app's tests answer its requests from. AppGraph.api takes its
 * base URL once (per test sandbox), so every test that reaches AppGraph points it here first; a
 * test sets the answers it needs, every other request gets a 503 at once.
 */
object LocalGateway {
    private val answers = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()
    private val requests = LinkedBlockingQueue<RecordedRequest>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path.orEmpty().substringBefore('?').removePrefix("/api/")
                return answers["${request.method} $path"]?.invoke(request) ?: MockResponse().setResponseCode(503)
            }
        }
        start()
    }
    private val baseUrl = server.url("/api/").toString()

    /** Points the app at this server and forgets the last test's answers and requests. */
    fun reset() {
        System.setProperty("lorroro.baseUrl", baseUrl)
        check(AppGraph.api.baseUrl == baseUrl) { "AppGraph.api was built for ${AppGraph.api.baseUrl} before LocalGateway" }
        answers.clear()
        requests.clear()
    }

    /** Answers `METHOD path` (path below /api/) with the JSON body. */
    fun answer(method: String, path: String, body: String, code: Int = 200) = answer(method, path) { body to code }

    /** Answers `METHOD path` with the JSON body and status that [respond] makes from the request. */
    fun answer(method: String, path: String, respond: (RecordedRequest) -> Pair<String, Int>) {
        answers["$method $path"] = { request ->
            val (body, code) = respond(request)
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)
        }
    }

    /** The next request the app sent for `METHOD path`, waiting a little for it. */
    fun request(method: String, path: String): RecordedRequest {
        while (true) {
            val next = requests.poll(10, TimeUnit.SECONDS) ?: error("no request $method $path")
            if (next.method == method && next.path.orEmpty().substringBefore('?') == "/api/$path") return next
        }
    }
}
