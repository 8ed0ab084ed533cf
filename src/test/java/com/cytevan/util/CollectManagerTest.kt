package com.cytevan.util

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.MJLApplication
import com.cytevan.activity.LoginClickActivity
import com.cytevan.activity.R
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil
import com.cytevan.model.TopicInfo
import com.cytevan.model.UserInfo
import com.cytevan.ui.base.FlipImageView
import android.widget.TextView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
    private lateinit var host: String
    private lateinit var from: AppCompatActivity

    @Before
    fun setUp() {
        server.start()
        host = RetrofitUtil.BASE_URL
        RetrofitUtil.setBaseUrl(server.url("").toString().trimEnd('/'))
        CookieStore.put("cookie", "SESSION=s-7")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        from = controller.setup().get()
    }

    @After
    fun tearDown() {
        RequestManager.getInstance(MJLApplication.appContext).requestQueue.stop()
        RetrofitUtil.setBaseUrl(host)
        CookieStore.put("cookie", null)
        UserManager.getInstance().user = UserInfo()
        server.shutdown()
    }

    @Test
    fun deletingAPhotoTellsTheScreenOnceTheServerConfirms() {
        server.enqueue(json("""{"result_code":0,"data":{"result":{"status":1}}}"""))
        var told = 0

        CollectManager.getInstance().deletePhoto(from, "s9") { told++ }
        waitFor { told > 0 }

        val asked = server.takeRequest()
        assertEquals("/api/1", asked.requestUrl!!.encodedPath)
        assertEquals("share_delete", asked.requestUrl!!.queryParameter("method"))
        assertEquals("s9", asked.requestUrl!!.queryParameter("share_id"))
        assertEquals("SESSION=s-7", asked.getHeader("Cookie"))
        assertEquals(1, told)
        assertTrue(ShadowToast.showedToast("删除成功"))
    }

    @Test
    fun aRefusedDeleteShowsTheServersMessage() {
        server.enqueue(json("""{"result_code":0,"data":{"result":{"status":0,"err_msg":"不能删除别人的图片"}}}"""))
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
        assertEquals(0, server.requestCount)
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /** Runs the main looper (Volley delivers there) until the condition holds, for at most 10 s. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
