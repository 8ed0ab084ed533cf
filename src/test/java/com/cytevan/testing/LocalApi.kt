package com.cytevan.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil
import com.cytevan.core.support.Config
import com.cytevan.core.support.di.Provider
import com.cytevan.utils.SdkManager
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up, not a test: a local server that stands in for the app's API for one test. [answer]
 * gives the JSON body for a request path (null: 404). Before the test the API host settings (the API
 * and the static API) point at the server; after it the setting is put back and the services, data sources and repositories that
 * the app makes once and keeps (the `Provider` factories, the service cache) are dropped, so neither
 * an earlier nor a later test class shares them with this one.
 */
class LocalApi(private val answer: (path: String, request: RecordedRequest) -> String?) : ExternalResource() {

    val server = MockWebServer()

    /** "METHOD path" of each request, in order. */
    val requests = ConcurrentLinkedQueue<String>()

    private var savedBaseUrl = ""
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
        server.start()
        savedBaseUrl = RetrofitUtil.BASE_URL
        savedStaticHost = Config.STATIC_API_HOST
        RetrofitUtil.setBaseUrl(server.url("").toString().trimEnd('/'))
        Config.STATIC_API_HOST = server.url("").toString().trimEnd('/')
        dropBuiltOnce()
        // the screens are opened directly: the SDKs the app's first screen starts are started here
        SdkManager.initSdkInFirstActivity()
    }

    override fun after() {
        RetrofitUtil.setBaseUrl(savedBaseUrl)
        Config.STATIC_API_HOST = savedStaticHost
        dropBuiltOnce()
        server.shutdown()
    }

    companion object {
        /** The `Factory` companions that extend Provider, found once among the app's classes. */
        private val factories: List<Provider<*>> by lazy {
            val name = Provider::class.java.name.replace('.', '/') + ".class"
            val root = File(LocalApi::class.java.classLoader!!.getResource(name)!!.toURI()).path.removeSuffix(name).let(::File)
            root.walkTopDown()
                .filter { it.name.endsWith("\$Factory.class") }
                .mapNotNull { file ->
                    val outer = file.relativeTo(root).path.removeSuffix("\$Factory.class").replace(File.separatorChar, '.')
                    runCatching {
                        Class.forName(outer, true, LocalApi::class.java.classLoader).getDeclaredField("Factory")
                            .apply { isAccessible = true }.get(null) as? Provider<*>
                    }.getOrNull()
                }
                .toList()
        }

        private val instance = Provider::class.java.getDeclaredField("instance").apply { isAccessible = true }

        fun dropBuiltOnce() {
            ServiceFactory.getInstance().clear()
            factories.forEach { instance.set(it, null) }
        }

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
