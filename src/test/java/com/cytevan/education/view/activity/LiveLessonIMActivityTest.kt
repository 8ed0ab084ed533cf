/*
 * Starts the questions screen for group g1 with every API request answered 500 and its path
 * recorded, then waits for the loading dialog shown at start to go away. The assertions check that
 * the IM account was requested from /im/im-user.json, and that the failed request left the dialog
 * dismissed.
 */
package com.cytevan.education.view.activity

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.testing.LocalApi
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The lesson questions screen logs in to IM with an account the API hands out, then joins the
 * lesson's group; a failed login closes its loading dialog.
 */
@RunWith(RobolectricTestRunner::class)
class LiveLessonIMActivityTest {

    private val server = MockWebServer()
    /**
     * A concurrent queue, because paths are added on the server thread and read on the test
     * thread.
     */
    private val paths = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Each path is recorded before the 500 is returned, so a failed request still
                // counts as asked.
                paths.add(request.requestUrl!!.encodedPath)
                return MockResponse().setResponseCode(500)
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aFailedLoginDismissesTheLoadingDialog() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LiveLessonIMActivity::class.java)
            .putExtra("tribeId", "g1")
        Robolectric.buildActivity(LiveLessonIMActivity::class.java, intent).setup()
        // The dialog shown while setup ran; the wait below only has meaning if it exists.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null)
        // Polls for up to 10 s, idling the main looper each round so the failure callback posted
        // there can dismiss the dialog. If it never does, the loop ends and the last assert fails.
        val end = System.currentTimeMillis() + 10_000
        while (dialog.isShowing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The IM account request must have been made, so the dismissal follows that request's
        // failure.
        assertTrue(paths.any { it.endsWith("/im/im-user.json") })
        assertFalse(dialog.isShowing)
    }
}
