package com.cytevan.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.business_center.data.net.StaticApi
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.Config
import com.cytevan.core.support.di.Provider
import com.cytevan.utils.SdkManager
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up, not a test: a rule that answers the app's API at [LocalApi]'s address for one test,
 * for a screen opened directly. [answer] gives the JSON body for a request path (null: 404). The
 * static API host points there too while the test runs; after it (once the screen's background
 * requests have come in) the static services made with it are dropped and the host put back. The SDKs that the app's first screen starts are started, as when
 * the screen is reached from the start.
 */
class LocalApiServer(private val answer: (path: String, request: RecordedRequest) -> String?) : ExternalResource() {

    val server = MockWebServer()

    /** "METHOD path" of each request, in order. */
    val requests = ConcurrentLinkedQueue<String>()

    private var savedStaticHost = ""

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                requests.add(request.method + " " + path)
                val body = answer(path, request) ?: return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
        savedStaticHost = Config.STATIC_API_HOST
        Config.STATIC_API_HOST = LocalApi.baseUrl
        dropStaticServices()
        SdkManager.initSdkInFirstActivity()
    }

    override fun after() {
        settle()
        server.shutdown()
        Config.STATIC_API_HOST = savedStaticHost
        dropStaticServices()
    }

    /**
     * Lets the requests the screen started in the background (update checks, counters) reach this
     * server before it stops, so that none arrives at the next test's server on the same address:
     * waits until no request has come for half a second (at most 5 s).
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 5_000
        var count = server.requestCount
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            if (server.requestCount != count) {
                count = server.requestCount
                quietSince = System.currentTimeMillis()
            }
        }
    }

    /**
     * The static service and data source are made once with the static host of the moment (the
     * service cache too: the next test's application starts before its own set-up clears it).
     */
    private fun dropStaticServices() {
        ServiceFactory.getInstance().clear()
        val instance = Provider::class.java.getDeclaredField("instance").apply { isAccessible = true }
        listOf(StaticApi.Factory, StaticDataSource.Factory).forEach { instance.set(it, null) }
    }

    companion object {
        /** Runs the main looper until [done] or 10 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Lays [view] out on a 1080 x 1920 screen, so lists place their rows. */
        fun layOut(view: View) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }

        /** The texts of the shown (visible, laid out with a size) TextViews under [view]. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE || view.width == 0 || view.height == 0 -> emptyList()
            view is android.widget.TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
