/*
 * Checks that the lesson replay still starts when its progress request fails. Every request the
 * activity sends gets a 500, and each request's path is recorded. The test polls until the
 * study-record path has been seen and the window has FLAG_KEEP_SCREEN_ON, then asserts both. setUp
 * must run before the activity is built so that its requests reach this server.
 */
package com.cytevan.education.view.activity

import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.community.VideoInfoModel
import com.cytevan.testing.LocalApi
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The live lesson replay: with a course and a catalog id it asks for the saved progress first and
 * then starts the player (which keeps the screen on).
 */
@RunWith(RobolectricTestRunner::class)
class LiveLessonReviewActivityTest {

    private val server = MockWebServer()
    /**
     * The dispatcher adds paths on the server's threads while the test thread reads them, so the
     * queue is a concurrent one.
     */
    private val paths = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.requestUrl!!.encodedPath)
                // Every path fails with 500, including the progress request.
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
    fun aFailedProgressRequestStillStartsTheReplay() {
        val video = VideoInfoModel().apply { url = "http://127.0.0.1/replay.mp4"; format = "mp4" }
        val intent = Intent(ApplicationProvider.getApplicationContext(), LiveLessonReviewActivity::class.java)
            .putExtra("videoInfo", video)
            .putExtra("online_course_id", "c1")
            .putExtra("catalog_id", "k1")
        val activity = Robolectric.buildActivity(LiveLessonReviewActivity::class.java, intent).setup().get()
        // Infix and binds tighter than !=, so this is (flags and FLAG_KEEP_SCREEN_ON) != 0. It is
        // re-evaluated on each pass of the loop.
        fun playing() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        val end = System.currentTimeMillis() + 10_000
        // Each pass runs the main looper's pending work and then sleeps 10 ms so the server thread
        // can answer. The loop stops when both conditions hold or when the 10 s deadline passes.
        while (!(paths.any { it.endsWith("/education/course/study/record.json") } && playing()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A last idle before the assertions, so that a timeout fails on whichever condition is
        // still unmet.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(paths.any { it.endsWith("/education/course/study/record.json") })
        assertTrue(playing())
    }
}
