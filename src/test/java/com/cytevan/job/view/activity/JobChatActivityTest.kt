/*
 * Drives JobChatActivity against a MockWebServer installed through LocalApi. Its dispatcher hands
 * out IM account im_7 from the im-user path, or fails that path with imUserCode. setUp logs out of
 * IM and signs in uid 7, so each chat starts from the logging-in state; tearDown logs out again,
 * drains the main looper and stops the server. The tests run the main looper by hand: waitFor
 * idles it every 10 ms for up to 10 s of wall time, and idleFor moves the clock past the 1.5 s
 * panel delay. The tests cover sending a message, leaving during the delay, and a failed IM login.
 */
package com.cytevan.job.view.activity

import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.job.R
import com.cytevan.testing.LocalApi
import com.lorroro.im.uikit.business.chat.c2c.view.C2CChatPanel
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The job chat: with no IM session it shows 登录中, logs in to IM with the account the API (a local
 * server the base URL setting points at) hands out, and builds the chat panel 1.5 s later; a
 * message typed there is sent and listed, and the chat opened again lists it from the history.
 */
@RunWith(RobolectricTestRunner::class)
class JobChatActivityTest {

    private val server = MockWebServer()
    /**
     * JUnit makes a new instance for each test, so each test chats with a peer no other test used,
     * and the history check can only find this test's message.
     */
    private val peer = "hr_" + System.nanoTime()
    /**
     * The test thread sets this field and the server's dispatcher thread reads it, hence volatile.
     * At 200 the account is served; any other value is returned as the HTTP status.
     */
    @Volatile private var imUserCode = 200

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // Only the im-user path can fail; every other path still succeeds with an empty
                // data object.
                if (path == "/v4/common/third-service/im/im-user.json" && imUserCode != 200) {
                    return MockResponse().setResponseCode(imUserCode)
                }
                val body = if (path == "/v4/common/third-service/im/im-user.json")
                    """{"error_code":0,"data":{"id":"9","identifier":"im_7","user_sig":"sig-7"}}"""
                else """{"error_code":0,"data":{}}"""
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
        // no IM session and no kept IM account: the chat logs in first
        MJBIMManager.get().logout()
        UserDataUtil.getInstance().loginSaveAccessToken("token")
        UserDataUtil.getInstance().setUserData(UserModel().apply { setUid("7") })
    }

    @After
    fun tearDown() {
        MJBIMManager.get().logout()
        // Runs the main-looper work queued by the logout before the server stops.
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Loops until the condition holds or 10 s of wall time pass. Each pass idles the main
        // looper so posted callbacks run, then sleeps 10 ms so replies on server threads can
        // arrive. A timeout is not an error here, so the assertion that follows reports the
        // failure.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle after the loop, so work posted by the last reply still runs even when the
        // condition became true before it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openChat(): JobChatActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        JobChatActivity.goActivity(app, peer)
        // nextStartedActivity takes the intent that goActivity started, so the built activity
        // receives the peer exactly as goActivity packed it.
        return Robolectric.buildActivity(JobChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Pre-order walk: the view itself, then each child's subtree in index order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * EditTexts are left out, so text typed into the input box does not count as a listed message.
     */
    private fun texts(panel: View): List<String> = views(panel).filterIsInstance<TextView>()
        .filter { it !is EditText }.map { it.text.toString() }

    @Test
    fun theJobChatSendsAndListsAMessage() {
        val chat = openChat()
        val loggingIn = ShadowDialog.getLatestDialog()
        assertTrue(loggingIn.isShowing)
        waitFor { MJBIMManager.get().loginUserName == "im_7" }
        val panel = chat.findViewById<C2CChatPanel>(R.id.chatPanel)
        // The IM login has already succeeded, yet the panel has no children, because it is only
        // filled after the delay.
        assertEquals(0, panel.childCount)

        // the panel is built 1.5 s after the login
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(loggingIn.isShowing)
        views(panel).filterIsInstance<EditText>().single().setText("您好，这个职位还招人吗")
        // The send control is found by its 发送 text; single fails if none or several views match.
        views(panel).single { it is TextView && it.text.toString() == "发送" }.performClick()
        waitFor { texts(panel).contains("您好，这个职位还招人吗") }
        assertTrue(texts(panel).toString(), texts(panel).contains("您好，这个职位还招人吗"))

        // the chat opened again lists it from the history, with no login wait
        chat.finish()
        // IM is still logged in as im_7 here, so this open needs no login round.
        val again = openChat()
        val history = again.findViewById<C2CChatPanel>(R.id.chatPanel)
        waitFor { texts(history).contains("您好，这个职位还招人吗") }
        assertTrue(texts(history).toString(), texts(history).contains("您好，这个职位还招人吗"))
    }

    @Test
    fun aChatLeftDuringTheLoginWaitBuildsNoPanel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        JobChatActivity.goActivity(app, peer)
        val controller = Robolectric.buildActivity(JobChatActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val chat = controller.get()
        waitFor { MJBIMManager.get().loginUserName == "im_7" }
        chat.finish()
        // Takes the activity through pause, stop and destroy before the 1.5 s delay is run, so any
        // panel built afterwards would be built on a destroyed page.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        assertEquals(0, chat.findViewById<C2CChatPanel>(R.id.chatPanel).childCount)
    }

    @Test
    fun aFailedImLoginClosesTheWaitAndBuildsNoPanel() {
        // Any value other than 200 makes the dispatcher fail only the im-user request.
        imUserCode = 500
        val chat = openChat()
        val loggingIn: Dialog = ShadowDialog.getLatestDialog()
        // Returns as soon as the login dialog closes on the failure.
        waitFor { !loggingIn.isShowing }
        // Runs past the 1.5 s delay to show that no panel is built later either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        assertFalse(loggingIn.isShowing)
        assertNull(MJBIMManager.get().loginUserName)
        assertEquals(0, chat.findViewById<C2CChatPanel>(R.id.chatPanel).childCount)
    }
}
