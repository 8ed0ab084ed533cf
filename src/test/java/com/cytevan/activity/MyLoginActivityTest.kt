package com.cytevan.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytevan.MJLApplication
import com.cytevan.api.request.UserApi
import com.cytevan.testing.LocalApi
import com.cytevan.util.CookieStore
import com.cytevan.util.RequestManager
import com.cytevan.util.UserManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The legacy sign-in and profile (MyLoginActivity) against a local server that the app's legacy
 * API host setting points at: a sign-in keeps the session, and the profile then shows the user
 * and the likes the server lists for them, two to a row in the window, a tap on one opening the
 * share; signed out, the QQ sign-in (no QQ client here) leaves the screen signed out and asks the
 * server nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MyLoginActivityTest {

    private val server = MockWebServer()
    private val asked = CopyOnWriteArrayList<RecordedRequest>()
    /** Whether the server keeps a signed-in session for the user. */
    @Volatile private var signedIn = false

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked.add(request)
                return when (request.requestUrl!!.encodedPath) {
                    "/api/74" -> json(SIGNED_IN).addHeader("Set-Cookie", "SESSION=s-21; Path=/")
                    // the app's start asks too, before or after a test's sign-in: the answer is the test's user
                    "/api/60" -> json(if (signedIn) SIGNED_IN else SIGNED_OUT)
                    "/api/51" -> json(LIKES)
                    else -> json("""{"result_code":0,"data":{"result":{"status":1}}}""")
                }
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        RequestManager.getInstance(MJLApplication.appContext).requestQueue.stop()
        CookieStore.put("cookie", null)
        UserManager.instance = null
        server.shutdown()
    }

    @Test
    fun aSignedInUserSeesTheirProfileAndLikes() {
        val screen = signedInProfile()

        assertEquals(View.GONE, screen.findViewById<View>(R.id.container_ly).visibility)
        assertEquals(View.VISIBLE, screen.listView.visibility)
        assertEquals("小美", screen.findViewById<TextView>(R.id.username).text.toString())
        assertEquals(listOf("法式美甲", "猫眼美甲"), screen.likeList.map { it.author })
        assertTrue(screen.listView.adapter.count > 0)
        val likes = asked.single { it.requestUrl!!.encodedPath == "/api/51" }
        assertEquals("user_like_list", likes.requestUrl!!.queryParameter("method"))
        assertEquals("u21", likes.requestUrl!!.queryParameter("uid"))
        assertEquals("SESSION=s-21", likes.getHeader("Cookie"))
    }

    @Test
    fun theProfilesLikesLayOutInTwoColumnsAndATapOpensTheShare() {
        val screen = signedInProfile()
        // scrolled below the profile's header to the likes; the window lays them out a frame later
        screen.listView.setSelection(screen.listView.headerViewsCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val list = screen.listView
        val row = list.getChildAt(list.headerViewsCount - list.firstVisiblePosition) as ViewGroup
        assertEquals(2, row.childCount)
        val picture = row.getChildAt(1).findViewById<View>(R.id.iv)
        assertEquals(row.width / 2, picture.width)
        assertTrue(picture.height > 0)

        picture.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, opened.component!!.className)
        assertEquals("s2", opened.getStringExtra("shareId"))
        assertEquals(1, opened.getIntExtra("position", -1))
    }

    @Test
    fun theQqSignInWithoutAQqClientLeavesTheScreenSignedOut() {
        val screen = Robolectric.buildActivity(MyLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        asked.clear()

        screen.findViewById<View>(R.id.QQlogin).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // (the screen's own requests to the static API host, unreachable here, may toast their error after it)
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.social_auth_failed)))
        assertFalse(UserManager.getInstance().isLoggedIn)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.container_ly).visibility)
        assertNull(CookieStore.get("cookie"))
        assertTrue(asked.none { it.requestUrl!!.encodedPath == "/api/72" || it.requestUrl!!.encodedPath == "/api/51" })
    }

    /** Signs in on the local server and opens the profile, its likes loaded. */
    private fun signedInProfile(): MyLoginActivity {
        signedIn = true
        // the app's start-up user_info may have been answered signed out before this: its answer is dropped
        RequestManager.getInstance(MJLApplication.appContext).requestQueue.cancelAll { true }
        assertTrue(UserApi.getInstance().loginWithEmail("mei@example.com", "secret"))
        assertEquals("SESSION=s-21", CookieStore.get("cookie"))

        val screen = Robolectric.buildActivity(MyLoginActivity::class.java).setup().get()
        waitFor { screen.likeList.size == 2 }
        return screen
    }

    /** Runs the main looper (Volley delivers there) until the condition holds, for at most 10 s. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; the server was asked ${asked.map { it.path }}" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private companion object {
        const val SIGNED_IN = """{"result_code":0,"data":{"result":{"status":1,"msg":"","data":{
            "uid":"u21","is_admin":0,"user_name":"小美","is_owner":false,"email":"mei@example.com","follows":3,
            "credits":10,"collects":5,"favs":2,"favs_bar":0,"shares":4,"albums":0,"gender":0,"birth_year":1995,
            "birth_month":5,"birth_day":20,"identity":1,"medals":1,"introduce":"爱美甲","avatar":"",
            "avatar_s":"","avatar_b":"","notice_stat":{"comment":0,"system":0,"user_info":0},
            "nailshop_claim":[],"nailshop_bind":[],"nailshop_staff":[]}}}}"""
        const val SIGNED_OUT = """{"result_code":1,"result_message":"未登录","data":{"result":{}}}"""

        private fun like(id: String, content: String) = """{"is_owner":false,"share_id":"$id","content":"$content",
            "topic_id":"0","topic_status":0,"topic_wants":0,"collect_count":7,"share_count":1,"comment_count":2,
            "collected":true,"tags":[],"time":"2014-06-01","user":{"user_name":"阿丽","avatar":"","identity":3,"uid":"u8"},
            "images":[{"url":"","width_2":300,"height_2":400}],"images_small":[{"url":"","width_2":150,"height_2":200}]}"""

        val LIKES = """{"result_code":0,"data":{"result":{"data":[${like("s1", "法式美甲")},${like("s2", "猫眼美甲")}]}}}"""
    }
}
