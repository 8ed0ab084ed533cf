package com.cytevan.core.business_center.activity.user

import android.os.Looper
import android.view.View
import com.cytevan.core.business_center.R
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.widgets.SwitchButton
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The push settings (设置 → 新消息通知): the four switches show the settings of the push API (a
 * local server the base URL setting points at), and each change sends that one setting; the master
 * switch pauses push on this device and hides the rows.
 */
@RunWith(RobolectricTestRunner::class)
class MyPushActivityTest {

    private val server = MockWebServer()
    private val puts = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                val body = when {
                    path == "/v1/push/config.json" && request.method == "GET" ->
                        """{"error_code":0,"data":{"comments_on":true,"followers_on":false,"personalization_on":true,"share_on":true}}"""
                    path == "/v1/push/config.json" -> {
                        puts.add(request.method + " " + URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                        """{"error_code":0}"""
                    }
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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openWithSettingsLoaded(): MyPushActivity {
        val page = Robolectric.buildActivity(MyPushActivity::class.java).setup().get()
        waitFor { page.findViewById<SwitchButton>(R.id.stb_setting_comment).isChecked }
        assertTrue(page.findViewById<SwitchButton>(R.id.stb_setting_push).isChecked)
        return page
    }

    @Test
    fun aSwitchChangeSendsItsSetting() {
        val page = openWithSettingsLoaded()
        val followers = page.findViewById<SwitchButton>(R.id.stb_setting_new_followers)
        assertFalse(followers.isChecked)
        assertTrue(page.findViewById<SwitchButton>(R.id.stb_setting_share_collect).isChecked)
        // filling the switches from the API sent nothing back
        assertTrue(puts.isEmpty())

        followers.performClick()
        waitFor { puts.isNotEmpty() }

        assertEquals("PUT followers_on=1", puts.single())
    }

    @Test
    fun theMasterSwitchPausesPushAndHidesTheRows() {
        val page = openWithSettingsLoaded()

        page.findViewById<SwitchButton>(R.id.stb_setting_push).performClick()

        assertTrue(XSharePreferencesUtil.getBoolean(MyPushActivity.PUSH_STOP, false))
        assertEquals("消息通知关闭", ShadowToast.getTextOfLatestToast())
        listOf(R.id.rl_setting_comment, R.id.rl_setting_new_followers, R.id.rl_setting_share_collect, R.id.rl_setting_customer)
            .forEach { assertEquals(View.GONE, page.findViewById<View>(it).visibility) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(puts.isEmpty())
    }
}
