package com.cytevan.extra.activity.user_search_result

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpServer
import java.time.Duration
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

/**
 * The user search results: the screen opens with the keyword it is given, asks the user search API
 * (a local server that the base URL setting points at) and lists the users it answers.
 */
@RunWith(RobolectricTestRunner::class)
class UserSearchResultActivityTest {

    private lateinit var server: HttpServer
    private val requests = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        server = HttpServer.create(LocalApi.address, 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestURI.path + "?" + exchange.requestURI.query)
            val bytes = ("""{"error_code":0,"data":[""" +
                    """{"uid":"u1","nickname":"甲","avatar":{"m":{"url":"http://127.0.0.1/a.png"}}},""" +
                    """{"uid":"u2","nickname":"乙","avatar":{"m":{"url":"http://127.0.0.1/b.png"}}}]}""").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        LocalApi.point()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun opensWithTheKeywordAndListsTheUsersFound() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserSearchResultActivity::class.java)
                .putExtra(Protocol.INTENT_KEY_KEYWORD, "美甲")
        val activity = Robolectric.buildActivity(UserSearchResultActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.cytevan.job.R.id.rvList)

        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }

        assertEquals(2, list.adapter?.itemCount)
        val request = requests.first()
        assertTrue(request, request.startsWith("/v4/user/users/search.json?keyword=美甲"))
        assertTrue(request, request.contains("offset=0"))
    }
}
