package com.cytevan.activity.user

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.core.business_center.activity.user.OtherFollowerActivity
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The user page that lorroro://user_details opens: the user comes from the API (a local server
 * the base URL setting points at).
 */
@RunWith(RobolectricTestRunner::class)
class UserActivityTest {

    private val server = MockWebServer()
    private val user = """{"uid":"u7","nickname":"小红","introduce":"爱画画","avatar":{"m":{"url":"http://img.example/u7.webp"}},""" +
            """"verified_type":"talent","verified_desc":"美甲达人","wechat_id":"hong7",""" +
            """"follower_count":12,"friend_count":3,"praised_count":40,"is_friend":false}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = if (request.requestUrl!!.encodedPath.endsWith("/users/u7.json")) """{"error_code":0,"data":$user}"""
                else """{"error_code":0,"data":[]}"""
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun thePageShowsTheUserAndItsFansOpenTheFollowerList() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserActivity::class.java).putExtra("uid", "u7")
        val page = Robolectric.buildActivity(UserActivity::class.java, intent).setup().get()
        val fans = page.findViewById<TextView>(R.id.tvFollowCount)
        val end = System.currentTimeMillis() + 10_000
        while (fans.text.toString() != "12" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("小红", page.title.toString())
        assertEquals("爱画画", page.findViewById<TextView>(R.id.tvIntroduce).text.toString())
        assertEquals("12", fans.text.toString())
        assertEquals("3", page.findViewById<TextView>(R.id.tvFriendCount).text.toString())
        assertEquals("美甲达人", page.findViewById<TextView>(R.id.tvVerifiedText).text.toString())
        // a user who gives a WeChat id can be added by it; no goods window, no button for one
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvFollowByWechat).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tvGoodsWindow).visibility)

        fans.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(OtherFollowerActivity::class.java.name, started.component!!.className)
        assertEquals("u7", started.getStringExtra("uid"))
    }
}
