/*
 * Opens OtherUserActivity for uid u7 against a MockWebServer wired in with LocalApi.start. The
 * dispatcher returns a fixed user for /users/u7.json and, for /user/friends.json, a follow answer
 * with is_friend true and follower_count 13; it records requests whose path contains u7 or
 * friends. open waits until the name label is filled, so tests start after the profile is shown.
 * The first test checks the shown counts; the second signs in, follows, and checks the request,
 * the label, the count and the viewer's friend_count.
 */
package com.cytevan.core.business_center.activity.user

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Another user's profile loads that user from the API (a local server the base URL setting
 * points at), and a signed-in viewer follows them from it.
 */
@RunWith(RobolectricTestRunner::class)
class OtherUserActivityTest {

    private val server = MockWebServer()
    /**
     * Filled on the dispatch thread and read on the test thread; an entry is method, path and
     * decoded form.
     */
    private val requests = ConcurrentLinkedQueue<String>()
    /**
     * follower_count 12, friend_count 3 and praised_count 40 feed the three count labels;
     * is_friend false makes the button read 关注.
     */
    private val user = """{"uid":"u7","nickname":"小红","introduce":"爱画画","avatar":{"m":{"url":"http://img.example/u7.webp"}},""" +
            """"follower_count":12,"friend_count":3,"praised_count":40,"feed_count":5,"share_count":8,"is_friend":false}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                // Every path containing u7 or friends is recorded, including the page's own loads
                // of the user.
                if (path.contains("u7") || path.contains("friends")) requests.add(request.method + " " + path + " " + form)
                val body = when {
                    path.endsWith("/users/u7.json") -> """{"error_code":0,"data":$user}"""
                    // After the follow the server reports 13 followers, one more than the 12
                    // loaded.
                    path.endsWith("/user/friends.json") -> """{"error_code":0,"data":{"is_friend":true,"follower_count":13}}"""
                    // the signed-in user's diamond coins, asked at sign-in
                    path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
                    else -> """{"error_code":0,"data":{}}"""
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Returns quietly after ten seconds; the assertions that follow report what is missing.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun open(): OtherUserActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OtherUserActivity::class.java).putExtra("uid", "u7")
        val page = Robolectric.buildActivity(OtherUserActivity::class.java, intent).setup().get()
        // An empty name label means the profile answer has not been shown yet.
        waitFor { page.findViewById<TextView>(R.id.tv_otheruser_name).text.isNotEmpty() }
        return page
    }

    @Test
    fun theProfileShowsTheUserFromTheServer() {
        val page = open()
        assertTrue(requests.any { it.startsWith("GET /v1/users/u7.json") })
        assertEquals("小红", page.findViewById<TextView>(R.id.tv_otheruser_name).text.toString())
        assertEquals("爱画画", page.findViewById<TextView>(R.id.tv_otheruser_introduce).text.toString())
        assertEquals("12", page.findViewById<TextView>(R.id.tv_otheruser_follow_count).text.toString())
        assertEquals("3", page.findViewById<TextView>(R.id.tv_otheruser_friend_count).text.toString())
        assertEquals("40", page.findViewById<TextView>(R.id.tv_otheruser_praise_count).text.toString())
        assertEquals("关注", page.findViewById<TextView>(R.id.tv_otheruser_follow).text.toString())
    }

    @Test
    fun aSignedInViewerFollowsTheUser() {
        // The viewer follows two users beforehand, so friend_count should be 3 after the follow.
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok"; friend_count = 2 })
        val page = open()
        // Drops the load requests so the check looks only at what the click sends.
        requests.clear()

        val follow = page.findViewById<TextView>(R.id.tv_otheruser_follow)
        follow.performClick()
        waitFor { follow.text.toString() == "已关注" }

        // the page's own loads of the user may still come in
        assertTrue(requests.toString(), requests.single { it.startsWith("POST /v1/user/friends.json") }.startsWith("POST /v1/user/friends.json uid=u7"))
        assertEquals("已关注", follow.text.toString())
        // The follower count now shows the server's 13.
        assertEquals("13", page.findViewById<TextView>(R.id.tv_otheruser_follow_count).text.toString())
        // the viewer now follows one more
        assertEquals(3, UserDataUtil.getInstance().userData.friend_count)
    }
}
