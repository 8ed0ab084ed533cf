package com.cytevan.community.activitys

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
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
 * The course page fetches its course by the "id" extra from the API (a local server the base URL
 * setting points at) and shows it in the header; a course the server reports deleted (20102)
 * leaves only the deleted notice.
 */
@RunWith(RobolectricTestRunner::class)
class CourseDetailActivityTest {

    companion object {
        private const val COURSE = """{"course_id":"c1","title":"法式渐变教程","comment_count":0,
            "front_cover":{"m":{"url":"/c1.jpg","width":640,"height":360}},"author":{"uid":"u1","nickname":"老师"}}"""
    }

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                val body = when {
                    path.endsWith("/courses/c1.json") -> """{"error_code":0,"data":$COURSE}"""
                    path.endsWith("/courses/gone.json") -> """{"error_code":20102,"error_description":"已删除"}"""
                    path.endsWith("/comments.json") -> """{"error_code":0,"data":[]}"""
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
    }

    @Before
    fun setUp() {
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun open(id: String): CourseDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CourseDetailActivity::class.java).putExtra("id", id)
        return Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup().get()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFetchedCourseFillsTheHeader() {
        val activity = open("c1")
        val title = activity.findViewById<TextView>(R.id.tv_coursehead_title)
        waitFor { title.text.isNotEmpty() }
        assertEquals("法式渐变教程", title.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_coursedetail_datadelete).visibility)
    }

    @Test
    fun aDeletedCourseShowsOnlyTheDeletedNotice() {
        val activity = open("gone")
        val deleted = activity.findViewById<View>(R.id.iv_coursedetail_datadelete)
        waitFor { deleted.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, deleted.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vRefreshLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lfrl_coursedetail_loading).visibility)
    }
}
