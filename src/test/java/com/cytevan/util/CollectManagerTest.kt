/*
 * Each test starts a MockWebServer at the shared local API address, stores a session cookie, and
 * opens a bare AppCompatActivity to call CollectManager from. The dispatcher records every request
 * and answers only "/api/1", with whatever JSON the test put in deleteAnswer. Each test therefore
 * picks its own request out of the app's other requests by the method query parameter. Tear-down
 * stops the request queue, clears the cookie and the user, and shuts the server down, so the next
 * test finds the address free.
 */
package com.cytevan.util

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.MJLApplication
import com.cytevan.activity.LoginClickActivity
import com.cytevan.activity.R
import com.cytevan.model.TopicInfo
import com.cytevan.model.UserInfo
import com.cytevan.testing.LocalApi
import com.cytevan.ui.base.FlipImageView
import android.widget.TextView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The legacy photo actions of CollectManager: deleting one's photo asks the legacy API (a local
 * server the app's API host setting points at) with the session cookie and tells the screen once
 * the server confirms; a refusal shows the server's message; collecting while signed out opens
 * the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
class CollectManagerTest {

    private val server = MockWebServer()
    private val asked = ConcurrentLinkedQueue<RecordedRequest>()
    /**
     * Volatile because the dispatcher reads it on the server's thread while the test writes it on
     * its own thread.
     */
    @Volatile private var deleteAnswer = ""
    private lateinit var from: AppCompatActivity

    @Before
    fun setUp() {
        // the share API answers the delete; the app's start-up requests come here too, and get a 404
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked.add(request)
                return if (request.requestUrl!!.encodedPath == "/api/1") json(deleteAnswer) else MockResponse().setResponseCode(404)
            }
        }
        LocalApi.start(server)
        CookieStore.put("cookie", "SESSION=s-7")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, because the views are built during setup and an AppCompat
        // activity needs an AppCompat theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        from = controller.setup().get()
    }

    @After
    fun tearDown() {
        RequestManager.getInstance(MJLApplication.appContext).requestQueue.stop()
        CookieStore.put("cookie", null)
        // Resets the user to an empty UserInfo; the signed-out test depends on this, since setUp
        // signs no one in.
        UserManager.getInstance().user = UserInfo()
        server.shutdown()
    }

    @Test
    fun deletingAPhotoTellsTheScreenOnceTheServerConfirms() {
        deleteAnswer = """{"result_code":0,"data":{"result":{"status":1}}}"""
        var told = 0

        CollectManager.getInstance().deletePhoto(from, "s9") { told++ }
        waitFor { told > 0 }

        // single fails when the delete was sent zero times or more than once. Other requests to
        // the same path are told apart by their method parameter.
        val delete = asked.single { it.requestUrl!!.queryParameter("method") == "share_delete" }
        assertEquals("/api/1", delete.requestUrl!!.encodedPath)
        assertEquals("s9", delete.requestUrl!!.queryParameter("share_id"))
        assertEquals("SESSION=s-7", delete.getHeader("Cookie"))
        assertEquals(1, told)
        assertTrue(ShadowToast.showedToast("删除成功"))
    }

    @Test
    fun aRefusedDeleteShowsTheServersMessage() {
        deleteAnswer = """{"result_code":0,"data":{"result":{"status":0,"err_msg":"不能删除别人的图片"}}}"""
        var told = 0

        CollectManager.getInstance().deletePhoto(from, "s9") { told++ }
        waitFor { ShadowToast.showedToast("不能删除别人的图片") }

        assertEquals(0, told)
    }

    @Test
    fun collectingSignedOutOpensTheSignIn() {
        val photo = TopicInfo()

        CollectManager.getInstance().toggleCollect(from, FlipImageView(from), TextView(from), photo) {}

        assertEquals(LoginClickActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        assertFalse(photo.published)
        assertTrue(asked.none { it.requestUrl!!.queryParameter("method") == "user_like" })
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /** Runs the main looper (Volley delivers there) until the condition holds, for at most 10 s. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The deadline is asserted inside the loop, so a condition that never holds fails as a
        // timeout. The sleep gives the server and worker threads time to answer before the looper
        // runs their deliveries.
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
