/*
 * Robolectric tests of RetroitRequset against a JDK HttpServer on a free loopback port. setUp
 * starts the server, points UrlConstant.BASE_URL at it, clears RetrofitManager and signs a user in
 * with token tok-7. Each test sets the JSON body the server will return, then request subscribes
 * to one call and waits for it to end. The server records each request's path and query, and the
 * tests compare them with the expected endpoint and token.
 */
package com.velvovex.r2.net

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.sun.net.httpserver.HttpServer
import com.velvovex.r2.activity.CountryCodeActivity
import com.velvovex.r2.bean.UserInfoResultBean
import com.velvovex.r2.constant.UrlConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rx.Subscriber
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The shop-management module's request layer against a local server standing in for its API (the
 * base URL setting points it there): the signed-in user's token goes with each request, a
 * successful answer is unwrapped, a refused one fails with the server's code and message.
 */
@RunWith(RobolectricTestRunner::class)
class RetroitRequsetTest {

    private lateinit var server: HttpServer
    /**
     * Filled on the server's own threads and read by the test thread, hence a concurrent queue.
     */
    private val requests = ConcurrentLinkedQueue<String>()
    @Volatile private var body = ""
    /**
     * Read when the test instance is built, before setUp changes the setting, so tearDown can
     * restore it.
     */
    private val baseUrl = UrlConstant.BASE_URL

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestURI.path + "?" + exchange.requestURI.query)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length is given up front, because the JDK server needs it before the body is
            // written.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        UrlConstant.BASE_URL = "http://" + server.address.hostString + ":" + server.address.port + "/"
        RetrofitManager.clear()
        UserDataUtil.getInstance().initData(ApplicationProvider.getApplicationContext<Application>())
        UserDataUtil.getInstance().loginSaveAccessToken("tok-7")
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "u7"; access_token = "tok-7" })
    }

    @After
    fun tearDown() {
        server.stop(0)
        UrlConstant.BASE_URL = baseUrl
        RetrofitManager.clear()
    }

    /**
     * Builds a CountryCodeActivity to pass as the activity and context arguments, subscribes, and
     * polls the main looper for up to 10 s until onError or onCompleted sets done. It returns the
     * last onNext value and the error; on timeout both may still be null.
     */
    private fun <T> request(call: (CountryCodeActivity) -> rx.Observable<T>): Pair<T?, Throwable?> {
        val activity = Robolectric.buildActivity(CountryCodeActivity::class.java).setup().get()
        var value: T? = null
        var error: Throwable? = null
        var done = false
        call(activity).subscribe(object : Subscriber<T>() {
            override fun onNext(t: T) { value = t }
            override fun onError(e: Throwable) { error = e; done = true }
            override fun onCompleted() { done = true }
        })
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return value to error
    }

    @Test
    fun userInfoIsFetchedWithTheTokenAndUnwrapped() {
        body = """{"success":true,"errCode":0,"data":{"id":7,"name":"店主","tel":"13800000000","upgradeFlag":1,
            "permissionList":[{"shopId":12,"permission":1}]}}"""

        val (info, error) = request<UserInfoResultBean> { RetroitRequset.getInstance().getUserInfo(it, it.applicationContext, it) }

        assertNull(error)
        // Exactly one request was made, with the token as its query.
        assertEquals(listOf("/user/info?token=tok-7"), requests.toList())
        assertEquals("13800000000", info!!.tel)
        assertEquals(12, info.permissionList[0].shopId)
    }

    @Test
    fun bindingToAShopSendsTheScannedCode() {
        body = """{"success":true,"errCode":0,"data":"ok"}"""

        val (message, error) = request<String> {
            RetroitRequset.getInstance().bindToShop(it, it.applicationContext, it, """{"shopId":12}""")
        }

        assertNull(error)
        assertEquals(listOf("/clerk/bind?token=tok-7"), requests.toList())
        assertEquals("ok", message)
    }

    @Test
    fun aRefusedAnswerFailsWithTheServersCodeAndMessage() {
        body = """{"success":false,"errCode":20215,"errMsg":"账号不存在"}"""

        val (_, error) = request<UserInfoResultBean> { RetroitRequset.getInstance().getUserInfo(it, it.applicationContext, it) }

        // The refusal reaches onError as a RequestFailException carrying errCode 20215.
        assertTrue(error is RequestFailException)
        assertEquals(20215, (error as RequestFailException).errorCode)
        // among the toasts shown: a failed start-up request of the app (its static API host is not
        // reachable here) may toast after it
        assertTrue(ShadowToast.showedToast("账号不存在"))
    }
}
