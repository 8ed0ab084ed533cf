/*
 * Each test starts a JDK HttpServer on LocalApi.address at a free port and points the app at it. A
 * single handler for every path records each request as method, path, query and whether a
 * non-empty X-Signature header came. It answers with the test's own answer, or otherwise with 200
 * and the shared body. Requests go out through RxRetrofit loads with RxHelper.applySchedule,
 * through BaseRepository loaders, or through UserMessageApi's callback enqueue. waitFor pumps the
 * main looper until the subscriber or handler has its value, then the assertions read the captured
 * values and the recorded requests.
 */
package com.cytevan.core.business_center.network

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.dialog.VerifyHumanDialog
import com.cytevan.core.business_center.manager.XActivityManager
import com.cytevan.core.business_center.models.MessageCountModel
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Requests of the app's network layer against a local server that stands in for the API: the base
 * URL setting points the app at it.
 */
@RunWith(RobolectricTestRunner::class)
class UserMessageApiTest {

    private lateinit var server: HttpServer
    /**
     * Written on the server's threads and read on the test thread, hence a concurrent queue; each
     * test instance starts with an empty one.
     */
    private val requests = ConcurrentLinkedQueue<String>()
    /**
     * Volatile because the handler reads it on a server thread after a test changes it; the
     * default parses to cart 3 and coin 7.
     */
    @Volatile private var body = """{"error_code":0,"data":{"cart":3,"coin":7}}"""
    /** A test's own answer to a request (status and body), or null for the usual one. */
    @Volatile private var answer: (HttpExchange) -> Pair<Int, String>? = { null }

    @Before
    fun setUp() {
        // The app's context helper has to be set before any request is built.
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(LocalApi.address, 0)
        // The root context matches every path, so the app's start-up requests are also answered
        // and recorded.
        server.createContext("/") { exchange ->
            requests.add(exchange.requestMethod + " " + exchange.requestURI.path + "?" + exchange.requestURI.query + " signed=" +
                    (exchange.requestHeaders.getFirst("X-Signature")?.isNotEmpty() == true))
            val (code, text) = answer(exchange) ?: (200 to body)
            val bytes = text.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The declared length is the byte count of the encoded body, not its character count.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            // Closing the body stream ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        LocalApi.point()
    }

    @After
    fun tearDown() {
        // Stops at once, so each test works with its own new server.
        server.stop(0)
    }

    /**
     * Polls every 10 ms for up to ten seconds and runs main-looper tasks each round. On timeout it
     * returns quietly, and the assertions that follow fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun rxLoadDeliversTheDataOfASignedRequestOnTheMainThread() {
        var result: MessageCountModel? = null
        var onMain = false
        RxRetrofit.Builder.newBuilder(ApplicationProvider.getApplicationContext()).build()
                .load(UserMessageApi.getMessageCount("cart,coin"))
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<MessageCountModel>() {
                    override fun onNext(t: MessageCountModel) {
                        // Records which thread the delivery came on; the test expects
                        // applySchedule to make it the main one.
                        onMain = Looper.myLooper() == Looper.getMainLooper()
                        result = t
                    }
                })
        waitFor { result != null }

        assertEquals(3, result!!.cart)
        assertEquals(7, result!!.coin)
        assertTrue(onMain)
        // among what else the app asks the API (its start-up requests come here too)
        assertEquals("GET /v1/user/messages/count.json?fields=cart,coin signed=true", requests.single { it.contains("fields=cart,coin") })
    }

    @Test
    fun aServerErrorCodeReachesTheSubscriberAsCodeAndDescription() {
        // The HTTP status stays 200; only the body carries the error code.
        body = """{"error_code":20260,"error_description":"need captcha"}"""
        var error: Pair<Int, String?>? = null
        // Error toasts are turned off, so only the subscriber's onError reacts.
        RxRetrofit.Builder.newBuilder(ApplicationProvider.getApplicationContext()).setErrorToastShown(false).build()
                .load(UserMessageApi.getMessageCount("cart"))
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<MessageCountModel>() {
                    override fun onNext(t: MessageCountModel) {}
                    override fun onError(code: Int, description: String?) {
                        error = code to description
                    }
                })
        waitFor { error != null }
        assertEquals(20260 to "need captcha", error)
    }

    @Test
    fun aRequestSignedAtAnExpiredTimeIsSignedAgainAndAnswered() {
        var expired = true
        // Runs on a server thread. Only the first count request is refused: it gets a 401, code
        // 10031 in the X-ErrorCode header and the request's own signing time as X-ServerTime.
        // Later requests fall through to the usual answer.
        answer = { exchange ->
            if (expired && exchange.requestURI.path.endsWith("/messages/count.json")) {
                expired = false
                // the server's time is the request's own, so the app's clock offset stays 0
                exchange.responseHeaders.add("X-ErrorCode", "10031")
                exchange.responseHeaders.add("X-ServerTime", exchange.requestHeaders.getFirst("X-Signature-Timestamp"))
                401 to """{"error_code":10031,"error_description":"signature expired"}"""
            } else null
        }
        var result: MessageCountModel? = null
        RxRetrofit.Builder.newBuilder(ApplicationProvider.getApplicationContext()).build()
                .load(UserMessageApi.getMessageCount("cart,coin"))
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<MessageCountModel>() {
                    override fun onNext(t: MessageCountModel) {
                        result = t
                    }
                })
        waitFor { result != null }

        assertEquals(3, result?.cart)
        // The two count requests are the refused one and the re-signed retry.
        assertEquals(2, requests.count { it.contains("fields=cart,coin") })
    }

    @Test
    fun theHumanCheckCodeOpensTheVerifyDialogOnTheTopScreen() {
        body = """{"error_code":20260,"error_description":"need captcha"}"""
        // The AppCompat theme is set before setup inflates anything, since AppCompat components
        // need an AppCompat theme.
        val top = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // Registered as the top screen so the dialog opens on it; the finally block removes it so
        // later tests do not find it.
        XActivityManager.getInstance().addActivity(top)
        try {
            var error: Int? = null
            RxRetrofit.Builder.newBuilder(ApplicationProvider.getApplicationContext()).setErrorToastShown(false).build()
                    .load(UserMessageApi.getMessageCount("cart"))
                    .compose(RxHelper.applySchedule())
                    .subscribe(object : RxSubscriber<MessageCountModel>() {
                        override fun onNext(t: MessageCountModel) {}
                        override fun onError(code: Int, description: String?) {
                            error = code
                        }
                    })
            waitFor { error != null }

            // Code 20260 in the body is what opens VerifyHumanDialog, and it is already showing
            // once onError has fired.
            assertTrue(ShadowDialog.getLatestDialog() is VerifyHumanDialog)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            XActivityManager.getInstance().removeActivity(top)
        }
    }

    private class CountRepository : BaseRepository(ApplicationProvider.getApplicationContext()) {
        /**
         * count applies the loadSchedulable extension to the API call with error toasts off.
         * banner passes the call to BaseRepository's loadSchedulable and asks for a null object
         * and for its own handling of codes.
         */
        fun count(types: String) = UserMessageApi.getMessageCount(types).loadSchedulable(showErrorToast = false)
        fun banner(types: String) = loadSchedulable(UserMessageApi.getMessageCount(types), needNullObject = true, handleCode = true)
    }

    @Test
    fun repositoryLoadersDeliverTheDataAndTheNoDataCodeAsTheCallerAsks() {
        var result: MessageCountModel? = null
        CountRepository().count("cart").subscribe { result = it }
        waitFor { result != null }
        assertEquals(3, result!!.cart)

        // 20101 is "no data": with handleCode and needNullObject the caller gets one null item.
        body = """{"error_code":20101,"error_description":"not found"}"""
        val items = mutableListOf<MessageCountModel?>()
        var done = false
        // Either completion or an error ends the wait, so a wrong outcome shows up in the item
        // check rather than as a hang.
        CountRepository().banner("cart").subscribe({ items.add(it) }, { done = true }, { done = true })
        waitFor { done }
        assertEquals(listOf<MessageCountModel?>(null), items)
    }

    @Test
    fun callbackEnqueueDeliversTheParsedBeanToTheHandler() {
        var result: MessageCountModel? = null
        // The handler is given MessageCountModel's class to parse the data into, and
        // onJsonDataSuccess receives the result.
        UserMessageApi.getMessageCount(ApplicationProvider.getApplicationContext(), "cart",
                object : CallbackResponseHandler<MessageCountModel>(MessageCountModel::class.java) {
                    override fun onJsonDataSuccess(data: MessageCountModel) {
                        result = data
                    }
                })
        waitFor { result != null }
        // The request check below matches "fields=cart " with a trailing space, because the record
        // puts " signed=" right after the query; this keeps requests for more fields, such as
        // cart,coin, out of the match.
        assertEquals(3, result!!.cart)
        // among what else the app asks the API (its start-up requests come here too)
        assertEquals("GET /v1/user/messages/count.json?fields=cart signed=true", requests.single { it.contains("fields=cart ") })
    }
}
